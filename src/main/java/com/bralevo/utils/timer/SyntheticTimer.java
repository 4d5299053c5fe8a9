/*
 * Runs scheduled actions against a manual clock. Scheduling inserts into a list kept sorted by due
 * time. update sets the clock and takes actions from the head while they are due. Repeating
 * actions go back into the list one period later, so a jump far ahead runs a repeating action once
 * per elapsed period. The handles are the actions themselves, and cancel removes them from the
 * same list.
 */
package com.bralevo.utils.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * A timer whose time moves only when {@link #update(double)} is called; due actions then run in
 * the order of their due times, and actions due at the same time in the order they were scheduled.
 * A repeating action that fell behind runs once for each period that passed.
 */
public class SyntheticTimer extends Timer {
    private double currentTime;
    /** Pending actions, sorted by due time, then by scheduling order. */
    private final List<Action> actions = new ArrayList<Action>();

    public SyntheticTimer() {
        this(0);
    }

    public SyntheticTimer(double currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The time of the last update; subclasses return the time of their time source, which
     * {@link #update()} then moves to.
     */
    @Override
    public double now() {
        return currentTime;
    }

    /**
     * Moves to {@link #now()}.
     */
    public void update() {
        update(now());
    }

    /**
     * Moves the time to frameTime and runs every action due by then.
     */
    public void update(double frameTime) {
        currentTime = frameTime;
        // The head is checked against the new time on each round, so a rescheduled action still
        // within frameTime runs again in this call: with a period of 10 due at 0, update(30) runs
        // it at 0, 10, 20 and 30, leaving it due at 40.
        while (!actions.isEmpty() && actions.get(0).due <= frameTime) {
            Action action = actions.remove(0);
            if (action.repeat > 0) {
                action.due += action.repeat;
                // Rescheduling before running lets the action cancel itself from inside run; a
                // one-shot is marked cancelled first, so a later cancel on its handle does
                // nothing.
                insert(action);
            } else {
                action.cancelled = true;
            }
            // Actions scheduled from inside run are timed from the already updated currentTime.
            action.action.run();
        }
    }

    @Override
    public Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action) {
        // Due times are counted from the time of the last update, not from whatever now() a
        // subclass reports.
        Action a = new Action(currentTime + initialMillis, repeatMillis, action);
        insert(a);
        return a;
    }

    @Override
    public void reset() {
        for (Action a : actions) {
            a.cancelled = true;
        }
        // Marking the actions first makes later cancel calls on old handles do nothing.
        actions.clear();
    }

    private void insert(Action action) {
        // Scanning from the end and moving left only past strictly later actions places a new
        // action after any that share its due time, which keeps scheduling order.
        int i = actions.size();
        while (i > 0 && actions.get(i - 1).due > action.due) i--;
        actions.add(i, action);
    }

    private class Action implements Handle {
        double due;
        final int repeat;
        final Runnable action;
        boolean cancelled;

        Action(double due, int repeat, Runnable action) {
            this.due = due;
            this.repeat = repeat;
            this.action = action;
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                // remove looks the action up with equals, which for Action is identity.
                actions.remove(this);
            }
        }

        @Override
        public Timer getTimer() {
            return SyntheticTimer.this;
        }
    }
}
