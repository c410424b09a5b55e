package app.logging;

import app.coroutines.AppLogger;

/**
 * The static methods take the TaggedLogger instance as their first argument.
 */
public final class TaggedLogger {

    private final AppLogger appLogger;
    private final String tag;

    // Uses the default tag only when bit 1 of flags is set, otherwise no tag; the cause is never passed on
    public static void error(TaggedLogger taggedLogger, String tag, String message, Throwable cause, int flags) {
        String resolvedTag;
        if ((flags & 1) != 0) {
            resolvedTag = taggedLogger.tag;
        } else {
            resolvedTag = null;
        }
        taggedLogger.appLogger.log(LogLevel2.ERROR, resolvedTag, message, null);
    }

    // Uses the default tag when bit 1 of flags is set; the cause is never passed on
    public static void debug(TaggedLogger taggedLogger, String tag, String m, Throwable cause, int flags) {
        if ((flags & 1) != 0) {
            // Without bit 1 the caller's tag stays, and that may be null.
            tag = taggedLogger.tag;
        }
        taggedLogger.appLogger.log(LogLevel2.DEBUG, tag, m, null);
    }

    public TaggedLogger(AppLogger logger) {
        this.appLogger = logger;
        // Default tag used whenever a caller sets bit 1 of flags.
        this.tag = "LorlaTecX-Android";
    }
}
