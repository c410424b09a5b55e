package app.logging

import android.util.Log

/** Reports an exception that the app caught and carried on from, to Android's log. */
object ErrorLogger {
    @JvmStatic
    fun log(error: Throwable?) {
        Log.e("LorlaTecX-Android", error?.message, error)
    }
}
