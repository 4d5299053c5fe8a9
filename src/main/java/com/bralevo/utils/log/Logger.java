/*
 * Holds process-wide logging state in static fields: the factory that makes logs, the minimum
 * level and the trace switches. getLogger makes a fresh log through the factory and names it. The
 * static shortcuts go through a root log with an empty name; it is made on first use and dropped
 * when the factory changes, so the next call rebuilds it. Logs ask hasLevel and isTraceable here
 * on each call, so a change applies to all of them at once.
 */
package com.bralevo.utils.log;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Entry point of logging: hands out named logs, holds the level and the traced areas shared by
 * all logs, and logs through a root log with its static shortcuts.
 */
public final class Logger {

    /**
     * Writes to the standard streams, WARN and ERROR to stderr; used until another factory is set.
     */
    private static final LogFactory CONSOLE = new LogFactory() {
        @Override
        public Log createLog() {
            return new LogAbstract() {
                @Override
                public void log(Level level, String message, Throwable e) {
                    // Filtering happens here, because the LogAbstract shortcuts pass every message
                    // through unchecked.
                    if (!checkLevel(level)) {
                        return;
                    }
                    // compareTo follows declaration order, so WARN and ERROR go to stderr and
                    // TRACE, DEBUG and INFO go to stdout.
                    PrintStream out = level.compareTo(Level.WARN) >= 0 ? System.err : System.out;
                    out.println(getFormatter().format(this, level, message, e));
                    if (e != null) {
                        e.printStackTrace(out);
                    }
                }
            };
        }
    };

    private static LogFactory factory = CONSOLE;
    /**
     * INFO by default, so DEBUG and TRACE output is dropped until setLevel lowers the level.
     */
    private static Log.Level level = Log.Level.INFO;
    private static boolean traceAll;
    private static final Set<String> traced = new HashSet<String>();
    private static Log root;

    private Logger() {
    }

    /**
     * Logs made before this call keep writing where they did.
     */
    public static void setFactory(LogFactory logFactory) {
        // Null restores the console factory; clearing root makes the static shortcuts rebuild
        // their log through the new factory.
        factory = logFactory == null ? CONSOLE : logFactory;
        root = null;
    }

    public static Log getLogger(Class<?> cls) {
        return getLogger(cls.getName());
    }

    public static Log getLogger(String name) {
        Log log = factory.createLog();
        // Logs of other implementations stay unnamed.
        if (log instanceof LogAbstract) {
            ((LogAbstract) log).setName(name);
        }
        return log;
    }

    public static void setLevel(Log.Level newLevel) {
        level = newLevel;
    }

    public static boolean hasLevel(Log.Level required) {
        // With the level at INFO, a request for INFO, WARN or ERROR passes and one for DEBUG or
        // TRACE does not.
        return required.compareTo(level) >= 0;
    }

    public static void setTraceAll(boolean all) {
        traceAll = all;
    }

    public static void setTrace(String area, boolean on) {
        if (on) {
            traced.add(area);
        } else {
            traced.remove(area);
        }
    }

    public static boolean isTraceable(String area) {
        // Nothing is traceable unless the level is TRACE, even when traceAll is set.
        if (!hasLevel(Log.Level.TRACE)) {
            return false;
        }
        if (traceAll) {
            return true;
        }
        // Walks from the area up through its dotted prefixes: for "events.bus.idle" it tries that
        // name, then "events.bus", then "events", and it stops once no dot is left.
        for (String a = area; a != null; ) {
            if (traced.contains(a)) {
                return true;
            }
            int dot = a.lastIndexOf('.');
            a = dot < 0 ? null : a.substring(0, dot);
        }
        return false;
    }

    private static Log root() {
        if (root == null) {
            // The empty name makes the default formatter write no name before root messages.
            root = getLogger("");
        }
        return root;
    }

    public static void debug(String message) {
        root().debug(message);
    }

    public static void debug(String message, Throwable e) {
        root().debug(message, e);
    }

    public static void info(String message) {
        root().info(message);
    }

    public static void info(String message, Throwable e) {
        root().info(message, e);
    }

    public static void warn(String message) {
        root().warn(message);
    }

    public static void warn(String message, Throwable e) {
        root().warn(message, e);
    }

    public static void error(String message) {
        root().error(message);
    }

    public static void error(String message, Throwable e) {
        root().error(message, e);
    }
}
