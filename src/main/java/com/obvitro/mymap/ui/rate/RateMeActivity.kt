/*
 * Shows a small rating prompt with three buttons that closes when touched outside. Each recognised
 * click becomes a RateMeChoice, and its value and the current time are saved through
 * AppLaunchCounter before the screen finishes.
 */
package com.obvitro.mymap.ui.rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import app.core.shared.prefs.AppLaunchCounter
import app.base.BaseActivity
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.RateMeChoice

class RateMeActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_me)
        // A touch outside finishes the screen without reaching onClick, so no choice or time is
        // saved.
        setFinishOnTouchOutside(true)

        findViewById<View>(R.id.rate_me_later).apply {
            setOnClickListener(this@RateMeActivity)
        }

        findViewById<View>(R.id.rate_me_no_thanks).apply {
            setOnClickListener(this@RateMeActivity)
        }

        findViewById<View>(R.id.rate_me_now).apply {
            setOnClickListener(this@RateMeActivity)
        }
    }

    /**
     * The when expression yields the chosen RateMeChoice, which also then saves; an unknown id
     * throws before anything is saved.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rate_me_later -> RateMeChoice.RATE_ME_LATER
            R.id.rate_me_no_thanks -> RateMeChoice.DO_NOT_RATE_ME
            R.id.rate_me_now -> {
                // apply returns RATE_ME_NOW, so opening the store does not change the value that
                // gets saved.
                RateMeChoice.RATE_ME_NOW.apply {
                    val applicationPackageName = packageName
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$applicationPackageName".toUri()))
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, "http://play.google.com/store/apps/details?id=$applicationPackageName".toUri()))
                    }
                }
            }
            else -> throw IllegalStateException("Unknown button ID clicked")
        }.also {
            // This runs for every recognised button, including "later".
            AppLaunchCounter.saveRateMeChoice(this, it.value)
            AppLaunchCounter.saveRateMeTime(this, System.currentTimeMillis())
        }

        finish()
    }
}
