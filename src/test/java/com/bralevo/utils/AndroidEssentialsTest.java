package com.bralevo.utils;

import com.bralevo.utils.timer.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AndroidEssentialsTest {

    private static Runnable log(final List<String> out, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                out.add(name);
            }
        };
    }

    @Test
    public void nativeTimerRunsItsActionsOnTheMainLooperWhenDue() {
        AndroidEssentials.register();
        Timer timer = Essentials.createTimer();
        List<String> fired = new ArrayList<>();
        Timer.Handle tick = timer.atThenEvery(100, 100, log(fired, "tick"));
        timer.after(200, log(fired, "once"));
        timer.after(50, log(fired, "cancelled")).cancel();

        // the looper's tasks run in the order they fall due, each up to the next: the shared clock that other threads'
        // SystemClock.sleep moves may pass several of them at once, so a fixed span could take in a third tick
        while (fired.size() < 3) {
            ShadowLooper.shadowMainLooper().runToNextTask();
        }
        assertEquals("[tick, once, tick]", fired.toString());

        tick.cancel();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(3, fired.size());
    }
}
