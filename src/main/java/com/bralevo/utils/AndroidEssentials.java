/*
 * register passes a new instance to Essentials.register; its factory methods supply LooperTimer
 * timers and JavaDateFormatter formatters. Each LooperTimer posts its tasks to a Handler on the
 * main looper and keeps them in tasks until a one-shot has run or a task is cancelled, which is
 * what lets reset cancel everything still pending.
 */
package com.bralevo.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.i18n.JavaDateFormatter;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Android essentials: timers post to the main looper, dates use SimpleDateFormat.
 */
public class AndroidEssentials extends Essentials {

    public static void register() {
        register(new AndroidEssentials());
    }

    @Override
    protected Timer newTimer() {
        return new LooperTimer();
    }

    @Override
    protected DateFormatter newDateFormatter(String pattern) {
        return new JavaDateFormatter(pattern);
    }

    /**
     * Runs its actions on the main thread, timed by the uptime clock.
     */
    static class LooperTimer extends Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<Task> tasks = new ArrayList<Task>();

        @Override
        public double now() {
            // Milliseconds since boot as a double, so only differences between calls carry
            // meaning.
            return SystemClock.uptimeMillis();
        }

        @Override
        public Handle atThenEvery(int initialMillis, final int repeatMillis, final Runnable action) {
            Task task = new Task(repeatMillis, action);
            tasks.add(task);
            // A negative initial delay is clamped to 0, so the first run is posted at once.
            handler.postDelayed(task, Math.max(0, initialMillis));
            return task;
        }

        @Override
        public void reset() {
            // Iterates over a copy because cancel removes each task from tasks during the loop,
            // which would otherwise throw ConcurrentModificationException.
            for (Task task : new ArrayList<Task>(tasks)) {
                task.cancel();
            }
        }

        private class Task implements Runnable, Handle {
            final int repeat;
            final Runnable action;

            Task(int repeat, Runnable action) {
                this.repeat = repeat;
                this.action = action;
            }

            @Override
            public void run() {
                // A repeating task reposts itself before running its action, so runs are spaced
                // start to start (repeat 1000 means 1000 ms after this run starts), and an action
                // that cancels its own handle removes that fresh post. A task with repeat 0 or
                // less leaves the list first.
                if (repeat > 0) {
                    handler.postDelayed(this, repeat);
                } else {
                    tasks.remove(this);
                }
                action.run();
            }

            @Override
            public void cancel() {
                // Cancelling a task that has already run or been cancelled does nothing, since
                // neither call finds it.
                handler.removeCallbacks(this);
                tasks.remove(this);
            }

            @Override
            public Timer getTimer() {
                return LooperTimer.this;
            }
        }
    }
}
