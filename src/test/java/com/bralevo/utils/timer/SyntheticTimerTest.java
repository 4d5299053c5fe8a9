/*
 * Covers SyntheticTimer, whose clock moves only through update. Due actions run in time order,
 * with ties kept in the order they were scheduled. A repeating action runs once for each period
 * that has passed, a handle cancels its own action and reset drops all pending actions.
 */
package com.bralevo.utils.timer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SyntheticTimerTest {

    private static Runnable log(final List<String> out, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                out.add(name);
            }
        };
    }

    @Test
    public void firesDueActionsInOrderOnlyWhenAdvanced() {
        // The clock starts at 1000, so every delay counts from there.
        SyntheticTimer timer = new SyntheticTimer(1000);
        List<String> fired = new ArrayList<>();
        timer.after(300, log(fired, "c"));
        timer.after(100, log(fired, "a"));
        timer.after(100, log(fired, "b"));
        Timer.Handle cancelled = timer.after(200, log(fired, "x"));

        // 1050 is before the first due time, 1100, so nothing runs.
        timer.update(1050);
        assertEquals("[]", fired.toString());

        cancelled.cancel();
        // Up to 1300, a and b, both due at 1100, run in the order they were added; the cancelled x
        // at 1200 is skipped, and c at 1300 runs because an action due exactly at the new time
        // counts as due.
        timer.update(1300);
        assertEquals("[a, b, c]", fired.toString());
        assertEquals(1300, timer.now(), 0);
    }

    @Test
    public void repeatingActionRunsOncePerPassedPeriodUntilCancelled() {
        SyntheticTimer timer = new SyntheticTimer();
        List<String> fired = new ArrayList<>();
        // Starting at 0 with a period of 100, the ticks are due at 0, 100 and 200 by time 250, and
        // the one-shot at 150 falls between the second and the third.
        Timer.Handle every = timer.atThenEvery(0, 100, log(fired, "tick"));
        timer.after(150, log(fired, "once"));

        timer.update(250);
        assertEquals("[tick, tick, once, tick]", fired.toString());

        every.cancel();
        // Once cancelled, the repeater adds nothing, even over many periods.
        timer.update(1000);
        assertEquals(4, fired.size());
    }

    @Test
    public void resetDropsPendingActions() {
        SyntheticTimer timer = new SyntheticTimer();
        List<String> fired = new ArrayList<>();
        timer.after(10, log(fired, "a"));
        timer.reset();
        timer.update(100);
        assertEquals("[]", fired.toString());
    }
}
