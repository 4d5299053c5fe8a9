/*
 * Puts a pause gate in front of a fixed thread pool. schedule sends a task straight to the pool,
 * or to a pending deque while paused, and resume drains that deque in order. Every method takes
 * the same lock, so no task can slip in between the pause check and the queue.
 */
package com.weldevex.dyutils.threads;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs scheduled tasks in submit order on its threads; while paused, tasks wait in a queue, and
 * clear drops the ones still waiting.
 */
public class PausableExecuterService {

    private final ExecutorService mExecutor;
    private final ArrayDeque<Runnable> mPending = new ArrayDeque<>();
    private boolean mPaused;

    public PausableExecuterService(int threads, ThreadFactory factory, boolean startPaused) {
        mExecutor = Executors.newFixedThreadPool(threads, factory);
        // With startPaused, callers can queue work before the pool is allowed to run any of it.
        mPaused = startPaused;
    }

    public synchronized void schedule(Runnable task) {
        if (mPaused) {
            mPending.add(task);
        } else {
            mExecutor.execute(task);
        }
    }

    public synchronized void pause() {
        mPaused = true;
    }

    public synchronized void resume() {
        mPaused = false;
        // The drain runs under the lock, so a schedule call from another thread waits until every
        // older pending task has gone to the pool.
        while (!mPending.isEmpty()) {
            mExecutor.execute(mPending.poll());
        }
    }

    public synchronized void clear() {
        // Only pending tasks are dropped. Tasks already handed to the pool still run, and the
        // paused flag stays as it was.
        mPending.clear();
    }
}
