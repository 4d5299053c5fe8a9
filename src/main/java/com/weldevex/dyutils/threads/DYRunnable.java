/*
 * Subclasses put their work in onRun, which may throw checked exceptions. run is the method an
 * executor calls. It catches every Throwable, Errors included, and logs it under the name given at
 * construction.
 */
package com.weldevex.dyutils.threads;

import com.weldevex.dylogger.DYLogger;

/**
 * A named task; whatever onRun throws is logged, so no worker thread dies of it.
 */
public abstract class DYRunnable implements Runnable {

    private final String mName;

    public DYRunnable(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public abstract void onRun() throws Exception;

    @Override
    public void run() {
        try {
            onRun();
        } catch (Throwable e) {
            DYLogger.e(e, "Task ", mName, " failed");
        }
    }
}
