/*
 * Forwards each Ktor client log message to TaggedLogger at debug level under the fixed tag
 * LorlaTecX-HTTP.
 */
package app.logging;

import io.ktor.client.features.logging.Logger;

public final class LoggerAdapter implements Logger {
    private final TaggedLogger logger;

    @Override
    public void log(String message) {
        TaggedLogger taggedLogger = this.logger;
        TaggedLogger.debug(taggedLogger, "LorlaTecX-HTTP", message, null, 4);
    }

    public LoggerAdapter(TaggedLogger logger) {
        this.logger = logger;
    }
}
