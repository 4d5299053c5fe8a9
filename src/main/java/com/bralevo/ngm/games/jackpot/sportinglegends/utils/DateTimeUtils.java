/*
 * Splits a duration in seconds into day, hour, minute and second strings for display.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.utils;

public class DateTimeUtils {
    public static final int SECOND = 1000;
    private static final int[] TIME_DIVIDERS = new int[]{
        60 * 60 * 24, // seconds per day
        60 * 60, // seconds per hour
        60, // seconds per minute
    };

    /**
     * Returns four strings: days, hours, minutes and seconds. With dynamicPlayData the days are
     * added back into the hours and every part is zero-padded. Example: 93784 gives 1, 02, 03, 04
     * normally, and 01, 26, 03, 04 with the flag.
     */
    public static String[] parseTime(long time, boolean dynamicPlayData) {
        String[] result = new String[TIME_DIVIDERS.length + 1];
        for (int i = 0; i < TIME_DIVIDERS.length; i++) {
            if (i == 1 && dynamicPlayData) {
                time += Integer.parseInt(result[0]) * TIME_DIVIDERS[0];
            }
            long value = time / TIME_DIVIDERS[i];
            if (i == 0 && !dynamicPlayData) {
                result[i] = String.valueOf(value);
            } else {
                result[i] = addLeadingZero(value);
            }
            time = time % TIME_DIVIDERS[i];
        }
        result[TIME_DIVIDERS.length] = addLeadingZero(time);
        return result;
    }

    private static String addLeadingZero(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

}
