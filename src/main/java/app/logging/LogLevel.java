/*
 * Lists four log severities, DEBUG through ERROR, each given a display label.
 */
package app.logging;

public enum LogLevel {
    DEBUG("Debug"),
    INFO("Info"),
    WARN("Warn"),
    ERROR("Error");

    LogLevel(String displayName) {}
}
