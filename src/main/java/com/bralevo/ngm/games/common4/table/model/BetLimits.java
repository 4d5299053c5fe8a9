/*
 * Immutable limits, fixed after construction and stored exactly as given with no checks; toString
 * prints them as BetLimits{min=..., max=...}.
 */
package com.bralevo.ngm.games.common4.table.model;

/**
 * The smallest and largest total stake that one bet place accepts, in minor units.
 */
public class BetLimits {

    private final long min;
    private final long max;

    public BetLimits(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    @Override
    public String toString() {
        return "BetLimits{min=" + min + ", max=" + max + '}';
    }
}
