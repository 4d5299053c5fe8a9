/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.bralevo.utils;

/**
 * Null-safe equality and comparisons for comparators.
 */
public final class Cmp {
    private Cmp() {
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null against a non-null is unequal without calling equals.
        return a == null ? b == null : a.equals(b);
    }

    public static int compareInt(int a, int b) {
        // Returns exactly -1, 0 or 1 and never subtracts, so MIN_VALUE against 1 cannot overflow.
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareLong(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareFloat(float a, float b) {
        // Float.compare puts NaN above everything and -0.0 below 0.0.
        return Float.compare(a, b);
    }
}
