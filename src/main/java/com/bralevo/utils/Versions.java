/*
 * Orders dotted version strings part by part as numbers, pads the shorter one with zeros and falls
 * back to text order for parts that are not plain numbers.
 */
package com.bralevo.utils;

/**
 * Compares dotted versions part by part: "4.10" is above "4.9", and "5" equals "5.0".
 */
public final class Versions {
    private Versions() {
    }

    /**
     * Negative, zero or positive as version a is below, equal to or above version b; parts that
     * are not numbers compare as text, and a null version is below any other.
     */
    public static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // "1.2a" against "1.10" compares "2a" with "10" as text and comes out above, since
                // '2' follows '1'.
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
