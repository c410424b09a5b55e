package com.obvitro.mymap.ui.main

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.network.allowHttpPatch
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.obvitro.mymap.AppTest
import com.obvitro.mymap.R
import com.obvitro.mymap.application.LorlaTecApplication
import com.obvitro.mymap.ui.login.LoginActivity
import kotlinx.serialization.json.jsonObject
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Screens reached from the main screen after a sign-in, with the backend at hand as the app calls it. */
abstract class SignedInTest : AppTest() {
    init {
        allowHttpPatch()
    }

    protected val host get() = System.getProperty("mymap.localHost")!!

    /** Signs in on the launcher (skip with a name, or Google with an id token) and opens the main screen. */
    protected fun signIn(name: String = "Ann", googleToken: String? = null): MainActivity {
        val login = launch(LoginActivity::class.java)
        if (googleToken != null) {
            GoogleSignIn.setTestAccount(googleToken)
            login.click(R.id.button_login_google)
            val request = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).nextStartedActivity
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        } else {
            login.click(R.id.button_login_skip)
            val dialog = waitFor("the skip dialog") { ShadowDialog.getLatestDialog() as AlertDialog? }
            dialog.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        return follow(login, MainActivity::class.java)
    }

    /** Picks a drawer item and returns the screen it shows. */
    protected inline fun <reified T : Fragment> open(main: MainActivity, navId: Int): T {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(navId, 0)
        return waitFor("the screen") { main.supportFragmentManager.findFragmentById(R.id.container) as? T }
    }

    protected inline fun <reified T : Any> di(): T =
        (RuntimeEnvironment.getApplication() as LorlaTecApplication).getComponent().direct.instance()

    /** A Google account made on the backend before the app signs in with it: its access token and id. */
    protected fun googleAccount(idToken: String): Pair<String, Long> {
        val login = api("GET", "login/google/idtoken/jwt?shortLive=false", "Google $idToken").jsonObject
        return login["accessToken"].toString().trim('"') to login["user"]!!.jsonObject["id"].toString().toLong()
    }
}
