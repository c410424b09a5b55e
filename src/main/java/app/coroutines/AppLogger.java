package app.coroutines;

import android.util.Log;

import app.logging.LogLevel;

public final class AppLogger {
    public final void log(LogLevel level, String tag, String message, Throwable e) {
        // Only the level with ordinal 3 is written to the Android log
        if (level.ordinal() != 3) {
            return;
        }
        // Writes at error priority. Reordering LogLevel changes which level passes.
        Log.e(tag, message, e);
    }
}
