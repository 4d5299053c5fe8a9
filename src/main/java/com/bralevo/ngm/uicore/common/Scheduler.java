package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.Essentials;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.List;

/**
 * Scheduler is timer with functionality to pause and resume scheduling
 */
public class Scheduler {

    static Runnable logTime = new Runnable() {
        @Override
        public void run() {
            Logger.info("ACTION");
        }
    };

    private boolean paused;
    private final Timer timer = Essentials.createTimer();
    private final List<Task> tasks = new IdentityArrayList<Task>();

    public interface Action {
        void run(Task task);
        void cancel(Task task);
    }

    public class Task implements Runnable {

        Timer.Handle handle;
        double startTime;
        double pauseTime;
        int remainTime;
        Action action;

        boolean cancelled;

        public Task(int time, Action action) {
            this.remainTime = time;
            this.action = action;
            schedule();
        }

        public void schedule() {
            // While paused, no timer is set. resume() will schedule the task later using the
            // remaining time.
            if (paused || cancelled) {
                return;
            }
            // A non-positive delay runs the task immediately, inside the constructor, before
            // schedule(int, Action) adds it to tasks. Only a task that is still pending is added
            // there, so a finished task does not stay in the list.
            if (remainTime <= 0) {
                run();
            } else {
                startTime = now();
                handle = timer.after(remainTime, this);
            }
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // The handle is cleared before the action runs, so cancel() called from inside the
            // action goes to action.cancel instead of a stale handle.
            handle = null;
            tasks.remove(this);
            action.run(this);
        }

        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            tasks.remove(this);
            // With a live timer handle, cancelling only stops the timer. Action.cancel is called
            // only when no timer is pending, such as a paused task. The task is removed from
            // tasks in either case.
            if (handle != null) {
                handle.cancel();
                handle = null;
            } else {
                action.cancel(this);
            }
        }

        public void pause() {
            if (cancelled) {
                return;
            }
            if (handle != null) {
                handle.cancel();
                pauseTime = now();
                handle = null;
            }
        }

        public void resume() {
            if (cancelled) {
                return;
            }
            if (handle != null) {
                return;
            }
            if (startTime != .0) {
                // The elapsed time before the pause is subtracted from the remaining time. For
                // example, scheduling 200 ms, then pausing at 50 ms, leaves 150 ms. Each task
                // keeps its own pauseTime.
                remainTime -= (int) (pauseTime - startTime);
            }
            schedule();
        }
    }

    public Scheduler() {
    }

    public Task schedule(int time, Runnable r) {
        return schedule(time, createAction(r));
    }

    public Task schedule(int time, Action action) {
        Task task = new Task(time, action);
        if (task.handle != null || paused) {
            tasks.add(task);
        }
        return task;
    }

    public void stop() {
        // Each loop works on a copy because run() removes tasks from the list during iteration.
        List<Task> copy = new IdentityArrayList<Task>();
        copy.addAll(tasks);
        for (int i = 0, s = copy.size(); i < s; i++) {
            copy.get(i).cancel();
        }
        if (!tasks.isEmpty()) {
            Logger.warn("Scheduler has active tasks after stop");
        }
    }

    public void pause() {
        paused = true;
        List<Task> copy = new IdentityArrayList<Task>();
        copy.addAll(tasks);
        for (int i = 0, s = copy.size(); i < s; i++) {
            copy.get(i).pause();
        }
    }

    public void resume() {
        // The paused flag must be cleared first, because Task.schedule returns early while paused
        // is set.
        paused = false;
        List<Task> copy = new IdentityArrayList<Task>();
        copy.addAll(tasks);
        for (int i = 0, s = copy.size(); i < s; i++) {
            copy.get(i).resume();
        }
    }

    /**
     * Wall-clock milliseconds are truncated to int when subtracted in resume.
     */
    double now() {
        return System.currentTimeMillis();
    }

    static Action createAction(final Runnable action) {
        return new Action() {
            @Override
            public void run(Task task) {
                action.run();
            }

            @Override
            public void cancel(Task task) {
                // NOOP
            }
        };
    }

    private static void test() {
        Timer timer = Essentials.createTimer();
        final Scheduler s = new Scheduler();
        s.pause();
        s.schedule(5, logTime);
        s.schedule(50, logTime);
        s.schedule(200, logTime);
        s.schedule(250, logTime);
        s.schedule(325, logTime);
        s.resume();

        lag(10);
        s.pause();
        timer.after(1000, new Runnable() {
            @Override
            public void run() {
                s.resume();
            }
        });
    }

    private static void lag(int timeMs) {
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time < timeMs) {
            // busy wait
        }
    }

}
