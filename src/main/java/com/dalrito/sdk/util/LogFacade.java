/*
 * Forwards each call unchanged to the matching SdkLog.log overload: plain messages go out at info
 * level, and those with a throwable at warn level. The String varargs overloads pass their array
 * as the Object[] arguments.
 */
package com.dalrito.sdk.util;

/**
 * Logging facade of the scheduler, config code, caches and event tracker; it writes through
 * SdkLog.
 */
public final class LogFacade {

    private LogFacade() {
    }

    public static void log(int source, int message, Object[] args) {
        SdkLog.log(source, message, args);
    }

    public static void logError(int source, Throwable t) {
        SdkLog.log(source, t);
    }

    public static void logError(int source, Throwable t, int message, Object[] args) {
        SdkLog.log(source, t, message, args);
    }

    public static void log(int source, int message, String... args) {
        SdkLog.log(source, message, args);
    }

    public static void logException(int source, Exception e, int message, String... args) {
        SdkLog.log(source, e, message, args);
    }
}
