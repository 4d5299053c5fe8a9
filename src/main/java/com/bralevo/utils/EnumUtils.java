/*
 * Holds parseUCE, which scans the supplied values array in order and returns the first exact name
 * match.
 */
package com.bralevo.utils;

import java.util.Locale;

public class EnumUtils {
    protected EnumUtils() {
    }

    /**
     * The constant whose name is src in upper case (after trimming, "-" read as "_"); the default
     * for null or an unknown name.
     */
    public static <E extends Enum<E>> E parseUCE(E[] values, String src, E defaultValue) {
        if (src == null) return defaultValue;
        // Locale.ROOT keeps upper-casing the same on every device language; for example, " in-app
        // " becomes "IN_APP".
        String name = src.trim().toUpperCase(Locale.ROOT).replace('-', '_');
        for (E value : values) {
            if (value.name().equals(name)) return value;
        }
        return defaultValue;
    }
}
