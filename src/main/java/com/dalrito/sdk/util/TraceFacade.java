/*
 * trace writes the SdkLog.format line at debug level itself, while both log methods go through
 * SdkLog at info level; the single-String log wraps its argument in a one-element array.
 */
package com.dalrito.sdk.util;

import android.util.Log;

/**
 * Trace facade of the scheduler, triggers, caches and event tracker; trace lines go out at debug
 * level.
 */
public final class TraceFacade {

    private TraceFacade() {
    }

    public static void trace(int source, int message, Object... args) {
        Log.d("dalrito", SdkLog.format(source, message, args));
    }

    public static void log(int source, int message, Object... args) {
        SdkLog.log(source, message, args);
    }

    public static void log(int source, int message, String arg) {
        SdkLog.log(source, message, new Object[]{arg});
    }
}
