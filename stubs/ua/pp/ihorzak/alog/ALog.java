// Stand-in for the ALog logger (not served by any registry): a small working logger that writes to the Android log.
// A message is formatted with its arguments only when there are any; a throwable's stack trace follows the message.
// Before initialize, logging is on, without thread prefix, under the tag "ALog".
package ua.pp.ihorzak.alog;

import android.util.Log;

public final class ALog {

    private static final String DEFAULT_TAG = "ALog";
    private static volatile ALogConfiguration configuration = ALogConfiguration.builder().build();

    private ALog() {
    }

    public static void initialize(ALogConfiguration config) {
        configuration = config;
    }

    public static void v(String tag, Throwable throwable, String message, Object... args) {
        log(Log.VERBOSE, tag, throwable, message, args);
    }

    public static void d(String tag, Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, tag, throwable, message, args);
    }

    public static void i(String tag, Throwable throwable, String message, Object... args) {
        log(Log.INFO, tag, throwable, message, args);
    }

    public static void w(String tag, Throwable throwable, String message, Object... args) {
        log(Log.WARN, tag, throwable, message, args);
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        log(Log.ERROR, tag, throwable, message, args);
    }

    private static void log(int priority, String tag, Throwable throwable, String message, Object[] args) {
        ALogConfiguration config = configuration;
        if (!config.enabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (config.threadPrefixEnabled) {
            text.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        if (message != null) {
            text.append(args != null && args.length > 0 ? String.format(message, args) : message);
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable));
        }
        String lineTag = tag != null ? tag : config.tag != null ? config.tag : DEFAULT_TAG;
        Log.println(priority, lineTag, text.toString());
    }
}
