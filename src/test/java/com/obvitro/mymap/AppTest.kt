package com.obvitro.mymap

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Starts the stand-in backend for each test and points the app's local host at it. */
abstract class AppTest {

    protected val server = StubServer()

    @Before
    fun startServer() {
        System.setProperty("mymap.localHost", "127.0.0.1:" + server.start())
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Ends the activities a test started, so the app's singletons drop their listeners. */
    @After
    fun stopServer() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    protected fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** Makes the activity again from its saved state, as Android does when the screen turns. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : Activity> recreate(activity: A): A = started.single { it.get() === activity }.recreate().get() as A

    /** Hands the running activity a new intent, as Android does for a singleTop screen. */
    protected fun Activity.deliver(intent: Intent) = started.single { it.get() === this }.newIntent(intent)

    /** Runs the main looper until [done] holds, while the app's background work goes on. */
    protected fun <T> waitFor(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; last screen: ${started.lastOrNull()?.get()?.texts()}" }
            Thread.sleep(20)
        }
    }

    /** Starts the activity that [from] started (Robolectric only records it), as Android would. */
    protected fun <A : Activity> follow(from: Activity, type: Class<A>): A {
        val intent = waitFor("${type.simpleName} to start") { shadowOf(from).nextStartedActivity }
        check(intent.component?.className == type.name) { "started ${intent.component} instead of ${type.name}" }
        return launch(type, intent)
    }

    protected fun Activity.click(id: Int) = check(findViewById<View>(id).performClick())

    /** The text of every visible text view in the activity's window, in layout order. */
    protected fun Activity.texts(): List<String> = texts(window.decorView)

    protected fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Prints what the screen holds and writes a PNG of its window under target/. */
    protected fun show(activity: Activity, name: String) {
        println("[$name] " + activity.texts().joinToString(" | "))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] window drawn to target/$name.png")
    }

    protected fun Intent.target(): String? = component?.className ?: data?.toString()

    protected fun find(v: View, test: (View) -> Boolean): View? = if (test(v)) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** The list row of [screen] that shows [text]. */
    protected fun row(screen: View, text: String): View {
        var row = waitFor("a row with $text") { find(screen) { it is TextView && it.isShown && it.text.toString() == text } }
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    protected fun <F : Fragment> FragmentActivity.page(type: Class<F>, test: (F) -> Boolean = { true }): F =
        waitFor("a ${type.simpleName}") { supportFragmentManager.fragments.filterIsInstance(type).lastOrNull { it.view != null && test(it) } }

    /** Taps a toolbar action once the screen shows it. */
    protected fun Activity.tapAction(id: Int) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        waitFor("action ${resources.getResourceEntryName(id)}") { toolbar.menu.findItem(id)?.isVisible }
        check(toolbar.menu.performIdentifierAction(id, 0))
    }

    /** A backend call as another device makes it; returns the answer's result. */
    protected fun api(method: String, path: String, auth: String? = null, body: String? = null): JsonElement {
        val http = URL("http://${System.getProperty("mymap.localHost")}/api/v1/$path").openConnection() as HttpURLConnection
        http.requestMethod = method
        auth?.let { http.setRequestProperty("X-Authorization-Token", it) }
        body?.let { http.doOutput = true; http.outputStream.use { out -> out.write(it.toByteArray()) } }
        val text = (if (http.responseCode < 400) http.inputStream else http.errorStream).bufferedReader().readText()
        return Json.parseToJsonElement(text).jsonObject["result"] ?: JsonNull
    }
}
