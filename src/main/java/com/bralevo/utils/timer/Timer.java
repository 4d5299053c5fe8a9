/*
 * Declares the scheduling contract in milliseconds; after and every are built on atThenEvery,
 * which a subclass supplies along with now and reset.
 */
package com.bralevo.utils.timer;

/**
 * Runs actions after a delay, once or repeatedly, in milliseconds.
 */
public abstract class Timer {

    /**
     * A scheduled action.
     */
    public interface Handle {
        /**
         * Stops the action; harmless when it already ran or was cancelled.
         */
        void cancel();

        Timer getTimer();
    }

    /**
     * The current time of this timer, in milliseconds.
     */
    public abstract double now();

    /**
     * Runs the action once, initialMillis from now, then every repeatMillis; with repeatMillis of
     * 0 or less it runs once.
     */
    public abstract Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action);

    /**
     * Cancels every pending action.
     */
    public abstract void reset();

    public Handle after(int millis, Runnable action) {
        // A repeat of 0 makes the action run once.
        return atThenEvery(millis, 0, action);
    }

    public Handle every(int millis, Runnable action) {
        // The first run comes one period from now, not at once.
        return atThenEvery(millis, millis, action);
    }
}
