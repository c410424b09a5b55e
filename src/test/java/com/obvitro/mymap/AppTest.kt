package com.obvitro.mymap

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.io.File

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

    private fun texts(v: View): List<String> = when {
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
}
