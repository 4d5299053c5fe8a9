/*
 * Makes threads for an executor, naming each one with the factory's name followed by a running
 * count.
 */
package com.weldevex.dyutils.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon threads named after their owner, so they show in traces and never keep the process up.
 */
public class DYThreadFactry implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DYThreadFactry(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet keeps the numbers unique when threads are created at the same time. With
        // the name "net", the first thread is "net-1" and the second is "net-2".
        Thread thread = new Thread(r, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
