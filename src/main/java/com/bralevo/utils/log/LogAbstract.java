/*
 * Implements every Log method except log itself. The shortcuts pass their level and throwable
 * straight to log, and trace adds a bracketed area prefix only when the area is traceable. Level
 * and trace checks defer to Logger's static settings, so every log sees the same switches. The
 * name is set by Logger when it hands out the log.
 */
package com.bralevo.utils.log;

/**
 * Base of a log: the level checks, the shortcuts and the message formatting; a subclass only
 * writes the formatted message out in {@link #log}.
 */
public abstract class LogAbstract implements Log {

    /**
     * Turns a message into the line that is written.
     */
    public interface Formatter {
        String format(Log log, Level level, String message, Throwable e);
    }

    private static final Formatter DEFAULT_FORMATTER = new Formatter() {
        @Override
        public String format(Log log, Level level, String message, Throwable e) {
            // Logs of other implementations get no name, so their lines start with the level
            // alone, as "[INFO] message"; a named log reads "[INFO] name: message".
            String name = log instanceof LogAbstract ? ((LogAbstract) log).getName() : null;
            return "[" + level + "] " + (name == null || name.isEmpty() ? "" : name + ": ") + message;
        }
    };

    private String name;
    /**
     * Always the default formatter, since nothing here sets another one.
     */
    private final Formatter formatter = DEFAULT_FORMATTER;

    public String getName() {
        return name;
    }

    /**
     * Package-private, so only code in this package, such as Logger, names a log.
     */
    void setName(String name) {
        this.name = name;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /**
     * A hook for a subclass's log method; by default it is the same as hasLevel.
     */
    protected boolean checkLevel(Level level) {
        return hasLevel(level);
    }

    @Override
    public boolean hasLevel(Level level) {
        return Logger.hasLevel(level);
    }

    @Override
    public boolean isTraceable(String area) {
        return Logger.isTraceable(area);
    }

    @Override
    public void trace(String area, String message) {
        // The area check runs before the prefix is concatenated, so an untraced area costs no
        // string building.
        if (isTraceable(area)) {
            log(Level.TRACE, "[" + area + "] " + message, null);
        }
    }

    @Override
    public void debug(String message) {
        // The shortcuts never check the level themselves; each implementation of log must filter,
        // as the console one does through checkLevel.
        log(Level.DEBUG, message, null);
    }

    @Override
    public void debug(String message, Throwable e) {
        log(Level.DEBUG, message, e);
    }

    @Override
    public void info(String message) {
        log(Level.INFO, message, null);
    }

    @Override
    public void info(String message, Throwable e) {
        log(Level.INFO, message, e);
    }

    @Override
    public void warn(String message) {
        log(Level.WARN, message, null);
    }

    @Override
    public void warn(String message, Throwable e) {
        log(Level.WARN, message, e);
    }

    @Override
    public void error(String message) {
        log(Level.ERROR, message, null);
    }

    @Override
    public void error(String message, Throwable e) {
        log(Level.ERROR, message, e);
    }
}
