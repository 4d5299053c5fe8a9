/*
 * A single shared formatter that fixes the locale, so its output never follows the device
 * settings.
 */
package com.bralevo.utils;

import java.util.Locale;

/**
 * Formats values by a printf-style pattern, such as "%.2f"; numbers are written with a dot.
 */
public class Formatter {
    private static final Formatter INSTANCE = new Formatter();

    public static Formatter getInstance() {
        return INSTANCE;
    }

    public String format(String format, Object... args) {
        // Locale.US fixes the separators: "%.2f" with 1.5 gives "1.50" even where the device would
        // write "1,50".
        return String.format(Locale.US, format, args);
    }
}
