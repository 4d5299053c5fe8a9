/*
 * Keeps one platform implementation in a static slot and reaches it through static entry points. A
 * platform subclass calls register once, and createTimer and dateFormatter then forward to its
 * newTimer and newDateFormatter. Every entry point goes through get, so any call before register
 * throws.
 */
package com.bralevo.utils;

import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.timer.Timer;

/**
 * What the platform provides: timers that run by themselves and date formatters. A platform
 * registers its implementation before the first use.
 */
public abstract class Essentials {
    /**
     * A single slot: a later register replaces the earlier implementation for every call that
     * follows.
     */
    private static Essentials instance;

    protected static void register(Essentials essentials) {
        instance = essentials;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static Essentials get() {
        if (instance == null) {
            throw new IllegalStateException("No platform essentials registered");
        }
        return instance;
    }

    /**
     * A timer driven by the platform's own clock.
     */
    public static Timer createTimer() {
        return get().newTimer();
    }

    public static DateFormatter dateFormatter(String pattern) {
        return get().newDateFormatter(pattern);
    }

    protected abstract Timer newTimer();

    protected abstract DateFormatter newDateFormatter(String pattern);
}
