package app.core.common.startup

import android.app.Activity
import android.content.Intent
import app.core.shared.prefs.AppLaunchCounter
import com.obvitro.mymap.entity.RateMeChoice
import com.obvitro.mymap.ui.rate.RateMeActivity

/**
 * Runs when the main screen is created: counts the launch and asks for a rating from the second
 * launch on (the first shows the quick-add list), until the user rates or declines; after "later"
 * it asks again once [RATE_ME_LATER_DELAY] has passed.
 */
class StartupChecker(private val activity: Activity) {

    fun check() {
        val launches = AppLaunchCounter.increment(activity)
        val showRateMe = when (AppLaunchCounter.rateMeChoice(activity)) {
            0 -> launches > 1
            RateMeChoice.RATE_ME_LATER.value ->
                System.currentTimeMillis() - AppLaunchCounter.rateMeTime(activity) >= RATE_ME_LATER_DELAY
            else -> false
        }
        if (showRateMe) {
            activity.startActivity(Intent(activity, RateMeActivity::class.java))
        }
    }

    companion object {
        const val RATE_ME_LATER_DELAY = 3 * 24 * 60 * 60 * 1000L
    }
}
