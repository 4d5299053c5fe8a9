/*
 * Formats each line as "[source] message" followed by the arguments in Arrays.toString form, and
 * writes it to Android's Log under tag "dalrito". For example source 320, message 321 and args
 * {"ev"} give "[320] 321 [ev]".
 */
package com.dalrito.sdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log sink: each line names its source id and message id, then the arguments.
 */
public final class SdkLog {

    private static final String TAG = "dalrito";

    private SdkLog() {
    }

    public static void log(int source, int message, Object[] args) {
        Log.i(TAG, format(source, message, args));
    }

    public static void log(int source, Throwable t, int message, Object[] args) {
        Log.w(TAG, format(source, message, args), t);
    }

    public static void log(int source, Throwable t) {
        Log.w(TAG, "[" + source + "]", t);
    }

    static String format(int source, int message, Object[] args) {
        // Null or empty args add nothing after the message id.
        return "[" + source + "] " + message + (args == null || args.length == 0 ? "" : " " + Arrays.toString(args));
    }
}
