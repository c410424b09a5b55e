package com.obvitro.mymap

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start (README): boots the app against the stand-in backend, shows the sign-in screen, skips
 * sign-in with a name and lands on the main screen with that name; prints each screen's text and
 * writes target/start-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun start() {
        val login = launch(LoginActivity::class.java)
        waitFor("the sign-in buttons") { login.findViewById<View>(R.id.button_map_holder).isShown }
        show(login, "start-login")

        login.click(R.id.button_login_skip)
        val dialog = waitFor("the skip dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
        dialog.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText("Ann")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val main = follow(login, MainActivity::class.java)
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        waitFor("the user's name") { main.texts().contains("Ann") }
        show(main, "start-main")
    }
}
