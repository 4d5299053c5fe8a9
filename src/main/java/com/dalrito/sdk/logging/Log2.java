package com.dalrito.sdk.logging;

import com.dalrito.sdk.util.SdkLog;

/**
 * Logging facade of the caches and the event tracker; it writes through util.SdkLog.
 */
public final class Log2 {

    private Log2() {
    }

    public static void log(int source, int message, String... args) {
        SdkLog.log(source, message, args);
    }

    public static void logException(int source, Exception e, int message, String... args) {
        SdkLog.log(source, e, message, args);
    }
}
