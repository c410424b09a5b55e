package com.obvitro.mymap.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.network.allowHttpPatch
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.navigation.NavigationView
import com.obvitro.mymap.R
import com.obvitro.mymap.application.LorlaTecApplication
import com.obvitro.mymap.ui.login.LoginActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Drives the app as a user does, against the in-process backend stand-in. */
class AppDriver {
    val server = StubServer()
    val port = server.start()
    val controllers = mutableListOf<ActivityController<*>>()

    init {
        allowHttpPatch()
        System.setProperty("mymap.localHost", "127.0.0.1:$port")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().visible().get().also { idle() }

    /** The next activity that [from] started (with [action], if given), as its intent. */
    fun started(from: Activity, what: String, action: String? = null): Intent {
        var next: Intent? = null
        waitFor(what) { next = shadowOf(from).nextStartedActivity; next != null && (action == null || next!!.action == action) }
        return next!!
    }

    /** Signs in on the launcher (skip with a name, or Google with an id token) and opens the main screen. */
    fun signIn(name: String = "Ann", googleToken: String? = null): MainActivity {
        val login = launch(LoginActivity::class.java)
        if (googleToken != null) {
            GoogleSignIn.setTestAccount(googleToken)
            login.findViewById<View>(R.id.button_login_google).performClick()
            val request = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        } else {
            login.findViewById<View>(R.id.button_login_skip).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.dialog_login_skip_username)!!.setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        return launch(MainActivity::class.java, started(login, "the main screen"))
    }

    /** Picks a drawer item and returns the screen it shows. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> open(main: MainActivity, navId: Int): T {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(navId, 0)
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.container) as T
    }

    inline fun <reified T : Any> di(): T =
        (RuntimeEnvironment.getApplication() as LorlaTecApplication).getComponent().direct.instance()

    /** A backend call as the app makes it; returns the answer's result. */
    fun api(method: String, path: String, auth: String? = null, body: String? = null): JsonElement {
        val http = URL("http://127.0.0.1:$port/api/v1/$path").openConnection() as HttpURLConnection
        http.requestMethod = method
        auth?.let { http.setRequestProperty("X-Authorization-Token", it) }
        body?.let { http.doOutput = true; http.outputStream.use { out -> out.write(it.toByteArray()) } }
        return Json.parseToJsonElement(http.inputStream.use { it.readBytes().decodeToString() }).jsonObject["result"]!!
    }

    /** A Google account made on the backend before the app signs in with it: its access token and id. */
    fun googleAccount(idToken: String): Pair<String, Long> {
        val login = api("GET", "login/google/idtoken/jwt?shortLive=false", "Google $idToken").jsonObject
        return login["accessToken"].toString().trim('"') to login["user"]!!.jsonObject["id"].toString().toLong()
    }

    fun stop() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        GoogleSignIn.setTestAccount(null)
        server.stop()
        System.clearProperty("mymap.localHost")
    }
}
