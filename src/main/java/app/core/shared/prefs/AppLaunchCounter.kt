package app.core.shared.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Counts the launches of the main screen and keeps the rate-me answer (a RateMeChoice value) with
 * the time it was given. Its own preferences file, so the logout that clears the user's
 * preferences does not reset it; logout calls clear.
 */
object AppLaunchCounter {

    private const val PREFS = "app_launch_counter"
    private const val KEY_COUNT = "launch_count"
    private const val KEY_RATE_ME_CHOICE = "rate_me_choice"
    private const val KEY_RATE_ME_TIME = "rate_me_time"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Launches counted so far, this one included once [increment] has run. */
    fun count(context: Context): Int = prefs(context).getInt(KEY_COUNT, 0)

    fun increment(context: Context): Int {
        val count = count(context) + 1
        prefs(context).edit().putInt(KEY_COUNT, count).apply()
        return count
    }

    /** 0 while the user has not answered. */
    fun rateMeChoice(context: Context): Int = prefs(context).getInt(KEY_RATE_ME_CHOICE, 0)

    fun rateMeTime(context: Context): Long = prefs(context).getLong(KEY_RATE_ME_TIME, 0L)

    fun saveRateMeChoice(context: Context, choice: Int) {
        prefs(context).edit().putInt(KEY_RATE_ME_CHOICE, choice).apply()
    }

    fun saveRateMeTime(context: Context, time: Long) {
        prefs(context).edit().putLong(KEY_RATE_ME_TIME, time).apply()
    }

    fun clear(context: Context) {
        prefs(context).edit().clear().apply()
    }
}
