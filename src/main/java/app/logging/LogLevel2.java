package app.logging;

public enum LogLevel2 {
    DEBUG("Debug"),
    INFO("Info"),
    WARN("Warn"),
    ERROR("Error");

    /**
     * Levels are declared from least to most severe, and their ordinals follow that order.
     */
    LogLevel2(String displayName) {}
}
