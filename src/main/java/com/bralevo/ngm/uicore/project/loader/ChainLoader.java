/*
 * Runs a queue of LoaderTasks one at a time: each task is taken from the head, becomes active, and
 * receives a Runnable that starts the next task when it is called. A state of IDLE, LOADING,
 * PAUSED or STOPS gates this. Pause lets the active task finish but halts before the next one,
 * resume either returns to LOADING or restarts, and stop cancels the active task and every queued
 * task. An epoch counter, raised on each start, tags those continuation Runnables so that
 * callbacks left over from an earlier run do nothing.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.ngm.uicore.project.loader.tasks.LoaderTask;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class ChainLoader {

    /**
     * Task whose end callback is awaited; null when the chain is idle, has halted at a pause, or
     * was stopped.
     */
    private LoaderTask activeTask;
    /**
     * Raised by each start(); the continuation handed to a task carries the value current when
     * that run began.
     */
    private int epoch = 0;
    private State state = State.IDLE;
    private List<LoaderTask> tasks = new IdentityArrayList<>();

    public <T extends LoaderTask> T addTask(T task) {
        tasks.add(task);
        return task;
    }

    /**
     * Tasks receive the loader in start(), so they can use this to insert work ahead of the
     * remaining queue.
     */
    public <T extends LoaderTask> T addTask(int index, T task) {
        tasks.add(index, task);
        return task;
    }

    public boolean isLoading() {
        return getState().isLoading();
    }

    public boolean isPaused() {
        return getState().isPaused();
    }

    public void start() {
        if (isLoading()) {
            return;
        }

        setState(State.LOADING);
        epoch++;
        // Resuming after a pause, once the active task has ended, also enters here and continues
        // with the task at the head of the queue.
        runNextTask(getEpoch()).run();
    }

    public void stop() {
        if (isLoading() || isPaused()) {
            // Stays STOPS while the cancel() calls run and becomes IDLE only after the queue is
            // empty.
            setState(State.STOPS);

            LoaderTask task = getActiveTask();
            if (task != null) {
                task.cancel();
                setActiveTask(null);
            }

            List<LoaderTask> tasks = getTasks();
            while (!tasks.isEmpty()) {
                // Queued tasks never started; they are removed first and then cancelled.
                tasks.remove(0).cancel();
            }

            setState(State.IDLE);
        }
    }

    public void pause() {
        if (isLoading()) {
            // Only LOADING can pause; the active task keeps running, and the halt happens in
            // runNext when that task ends.
            setState(State.PAUSED);
        }
    }

    public void resume() {
        if (isPaused()) {
            if (getActiveTask() != null) {
                // The active task is still running; its end callback continues the chain.
                setState(State.LOADING);
            } else {
                start();
            }
        }
    }

    public void startLoading() {
        start();
    }

    public State getState() {
        return state;
    }

    protected void setState(State state) {
        this.state = state;
    }

    protected int getEpoch() {
        return epoch;
    }

    protected List<LoaderTask> getTasks() {
        return tasks;
    }

    protected LoaderTask getActiveTask() {
        return activeTask;
    }

    protected void setActiveTask(LoaderTask activeTask) {
        this.activeTask = activeTask;
    }

    protected void runNext(int runEpoch) {
        // Drops a continuation from an earlier run: start (epoch 1), stop, start (epoch 2); a late
        // end callback from the first task carries 1 and is ignored.
        if (getEpoch() != runEpoch) {
            return;
        }

        List<LoaderTask> tasks = getTasks();
        // Checked before the pause, so a paused chain whose queue has run out goes back to IDLE
        // instead of staying PAUSED.
        if (tasks.isEmpty()) {
            setActiveTask(null);
            setState(State.IDLE);
            return;
        }

        if (isPaused()) {
            // Clearing the active task tells resume() that nothing is running, so it calls start()
            // to continue.
            setActiveTask(null);
            return;
        }

        // Removed before start, so a task added at index 0 during start() runs next.
        LoaderTask task = tasks.remove(0);
        setActiveTask(task);
        task.start(runNextTask(runEpoch), this);
    }

    private Runnable runNextTask(final int taskEpoch) {
        return new Runnable() {
            @Override
            public void run() {
                runNext(taskEpoch);
            }
        };
    }

    public enum State {
        IDLE,
        LOADING,
        STOPS,
        PAUSED;

        public boolean isIdle() {
            return this == IDLE;
        }
        public boolean isLoading() {
            return this == LOADING;
        }
        public boolean isStops() {
            return this == STOPS;
        }
        public boolean isPaused() {
            return this == PAUSED;
        }
    }
}
