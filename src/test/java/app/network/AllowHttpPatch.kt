package app.network

import java.net.HttpURLConnection

/**
 * Host shim for Robolectric runs: on a device the Android engine's HttpURLConnection (OkHttp-based)
 * accepts PATCH, the JDK's one refuses it ("Invalid HTTP method: PATCH"). This adds PATCH to the
 * JDK's list of methods, so the app's PATCH calls (edit visit, map theme) reach the server stand-in.
 */
fun allowHttpPatch() {
    val field = HttpURLConnection::class.java.getDeclaredField("methods")
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val base = unsafe.staticFieldBase(field)
    val offset = unsafe.staticFieldOffset(field)
    @Suppress("UNCHECKED_CAST") val methods = unsafe.getObject(base, offset) as Array<String>
    if ("PATCH" !in methods) unsafe.putObject(base, offset, methods + "PATCH")
}
