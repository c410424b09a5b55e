package app.logging

import app.coroutines.AppLogger

/**
 * The static methods take the TaggedLogger instance as their first argument.
 */
class TaggedLogger(private val appLogger: AppLogger) {

    // Default tag used whenever a caller sets bit 1 of flags.
    private val tag = "LorlaTecX-Android"

    fun log(message: String? = null, msg: String? = null) = debug(message ?: msg)

    fun i(message: String?) = info(message)

    fun info(message: String?) = appLogger.log(LogLevel.INFO, tag, message, null)

    fun debug(message: String?) = appLogger.log(LogLevel.DEBUG, tag, message, null)

    fun error(message: String?) = appLogger.log(LogLevel.ERROR, tag, message, null)

    companion object {
        // Uses the default tag only when bit 1 of flags is set, otherwise no tag; the cause is never passed on
        @JvmStatic
        fun error(taggedLogger: TaggedLogger, tag: String?, message: String?, cause: Throwable?, flags: Int) {
            val resolvedTag = if (flags and 1 != 0) taggedLogger.tag else null
            taggedLogger.appLogger.log(LogLevel.ERROR, resolvedTag, message, null)
        }

        // Uses the default tag when bit 1 of flags is set; the cause is never passed on
        @JvmStatic
        fun debug(taggedLogger: TaggedLogger, tag: String?, m: String?, cause: Throwable?, flags: Int) {
            // Without bit 1 the caller's tag stays, and that may be null.
            val resolvedTag = if (flags and 1 != 0) taggedLogger.tag else tag
            taggedLogger.appLogger.log(LogLevel.DEBUG, resolvedTag, m, null)
        }

        /** The forms that the Java callers use: defaulted tag (flags bit 1) and no cause. */
        @JvmStatic
        fun `d$default`(taggedLogger: TaggedLogger, tag: String?, m: String?, cause: Throwable?, flags: Int) =
            debug(taggedLogger, tag, m, cause, flags)

        @JvmStatic
        fun `log$default`(taggedLogger: TaggedLogger, tag: String?, m: String?, cause: Throwable?, flags: Int) =
            debug(taggedLogger, tag, m, cause, flags)

        @JvmStatic
        fun `error$default`(taggedLogger: TaggedLogger, tag: String?, m: String?, cause: Throwable?, flags: Int) =
            error(taggedLogger, tag, m, cause, flags)

        @JvmStatic
        fun `info$default`(taggedLogger: TaggedLogger, tag: String?, m: String?, cause: Throwable?, flags: Int) {
            val resolvedTag = if (flags and 1 != 0) taggedLogger.tag else tag
            taggedLogger.appLogger.log(LogLevel.INFO, resolvedTag, m, null)
        }
    }
}
