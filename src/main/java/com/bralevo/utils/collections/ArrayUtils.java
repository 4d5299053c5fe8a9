/*
 * Static helpers for arrays: linear searches that return the first match, and a copy of a list of
 * numbers into a float array.
 */
package com.bralevo.utils.collections;

import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * Index of the first element equal to value, or -1.
     */
    public static <T> int indexOf(T value, T[] array) {
        for (int i = 0; i < array.length; i++) {
            // A null value matches only a null slot; otherwise the value's equals decides.
            if (value == null ? array[i] == null : value.equals(array[i])) return i;
        }
        return -1;
    }

    public static int indexOf(char value, char[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) return i;
        }
        return -1;
    }

    /**
     * The numbers as floats; null gives an empty array.
     */
    public static float[] toFloatArray(List<? extends Number> values) {
        if (values == null) return new float[0];
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            // A null element throws NullPointerException; large longs or doubles lose precision in
            // floatValue.
            result[i] = values.get(i).floatValue();
        }
        return result;
    }
}
