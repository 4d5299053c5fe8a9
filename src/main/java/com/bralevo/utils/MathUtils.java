/*
 * Static float and double wrappers over java.lang.Math, plus a shared Random, clamping, tolerance
 * comparisons and power-of-two checks. The float forms compute in double through Math and cast
 * only the result back. The one Random is the only state, and every random overload draws from it.
 */
package com.bralevo.utils;

import java.util.Random;

/**
 * Float maths for the engine, with double forms where callers compute in double.
 */
public final class MathUtils {
    public static final float SQRT_TWO_PI = (float) Math.sqrt(2 * Math.PI);
    /** Tolerance of {@link #isEqual} and {@link #isZero}. */
    public static final float EPSILON = 1e-6f;

    /**
     * Created without a seed, so sequences differ from run to run; random() hands out this same
     * instance, and draws through it advance the shared sequence.
     */
    private static final Random RANDOM = new Random();

    private MathUtils() {
    }

    public static Random random() {
        return RANDOM;
    }

    /** An int from 0 to range, both included. */
    public static int random(int range) {
        // range must be from 0 to Integer.MAX_VALUE - 1, because range + 1 is the bound that
        // nextInt needs to be positive; random(2) calls nextInt(3) and gives 0, 1 or 2.
        return RANDOM.nextInt(range + 1);
    }

    /** An int from min to max, both included. */
    public static int random(int min, int max) {
        // Needs min <= max; random(3, 5) calls nextInt(3) and adds 3, giving 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A float from 0 (included) to range. */
    public static float random(float range) {
        // nextFloat stays below 1, so the result stays below range apart from float rounding.
        return RANDOM.nextFloat() * range;
    }

    /** A float from min (included) to max. */
    public static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    public static int round(float value) {
        // Math.round rounds halves toward positive infinity: 2.5f gives 3 and -2.5f gives -2.
        return Math.round(value);
    }

    public static long round(double value) {
        return Math.round(value);
    }

    public static int iceil(float value) {
        return (int) Math.ceil(value);
    }

    public static int ifloor(float value) {
        // Floors before the cast, so ifloor(-1.5f) is -2 where a plain (int) cast would give -1.
        return (int) Math.floor(value);
    }

    public static float floor(float value) {
        return (float) Math.floor(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static long abs(long value) {
        return Math.abs(value);
    }

    public static float pow(float a, float b) {
        return (float) Math.pow(a, b);
    }

    public static double pow(double a, double b) {
        return Math.pow(a, b);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static double sqrt(double value) {
        return Math.sqrt(value);
    }

    public static float exp(float value) {
        return (float) Math.exp(value);
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static double sin(double radians) {
        return Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static double cos(double radians) {
        return Math.cos(radians);
    }

    public static float tan(float radians) {
        return (float) Math.tan(radians);
    }

    public static float asin(float value) {
        return (float) Math.asin(value);
    }

    public static float acos(float value) {
        return (float) Math.acos(value);
    }

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    public static float toRadians(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static float toDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    public static float clamp(float value, float min, float max) {
        // Assumes min <= max; if min is above max, any value below min returns min. A NaN value
        // fails both tests and comes back as NaN.
        return value < min ? min : value > max ? max : value;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }

    public static boolean isZero(float value) {
        // The tolerance is absolute: from magnitude 16 upward, adjacent floats lie more than
        // EPSILON apart, so there isEqual means exact equality.
        return Math.abs(value) <= EPSILON;
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) <= EPSILON;
    }

    /** True when every value is a power of two. */
    public static boolean isPowerOfTwo(int... values) {
        for (int v : values) {
            // v & (v - 1) clears the lowest set bit and is 0 only for a single bit: 8 & 7 = 0,
            // while 12 & 11 = 8. Zero and negatives fail, and an empty argument list gives true.
            if (v <= 0 || (v & (v - 1)) != 0) return false;
        }
        return true;
    }

    /** The smallest power of two not below value; 1 for values below 1. */
    public static int nextPowerOfTwo(int value) {
        if (value <= 1) return 1;
        // Subtracting 1 keeps exact powers as they are: 8 gives highestOneBit(7) << 1 = 8, and 5
        // gives highestOneBit(4) << 1 = 8. Above 1 << 30 the shift leaves the int range and gives
        // Integer.MIN_VALUE.
        return Integer.highestOneBit(value - 1) << 1;
    }

    public static String toString(float value) {
        return String.valueOf(value);
    }
}
