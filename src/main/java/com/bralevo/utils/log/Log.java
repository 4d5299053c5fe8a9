/*
 * Declares the logging contract: level checks, area-filtered trace output, per-level shortcuts
 * with or without a throwable, and the general log call they all funnel into.
 */
package com.bralevo.utils.log;

/**
 * A named log. Levels and trace areas are switched for all logs at once through {@link Logger}.
 */
public interface Log {

    /**
     * Levels from the most verbose to the most severe; a log that has a level also has every
     * level after it.
     */
    enum Level {
        /**
         * Declaration order matters, because level checks compare these constants by position; a
         * new level must be placed by its severity.
         */
        TRACE, DEBUG, INFO, WARN, ERROR
    }

    boolean hasLevel(Level level);

    /**
     * True when TRACE is on and the area, or an area it is nested in ("events.bus" for
     * "events.bus.idle"), is traced.
     */
    boolean isTraceable(String area);

    void trace(String area, String message);

    void debug(String message);

    void debug(String message, Throwable e);

    void info(String message);

    void info(String message, Throwable e);

    void warn(String message);

    void warn(String message, Throwable e);

    void error(String message);

    void error(String message, Throwable e);

    void log(Level level, String message, Throwable e);
}
