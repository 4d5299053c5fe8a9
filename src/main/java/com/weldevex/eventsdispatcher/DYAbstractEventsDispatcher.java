/*
 * Base for listeners of the events dispatcher. Subclasses supply a name, an event handler and a
 * dispatcher setter, and each one gets its own single-thread executor for its events.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.dyutils.threads.DYThreadFactry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DYAbstractEventsDispatcher {

    private ExecutorService mSerialExecuter;

    /**
     * A new executor is made whenever none exists or the last one was shut down, so a call after
     * shutDownNow works again.
     */
    public ExecutorService getExecuter() {
        if (mSerialExecuter == null || mSerialExecuter.isShutdown()) {
            mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry(getName()));
        }

        return mSerialExecuter;
    }

    public void shutDownNow() {
        if (mSerialExecuter != null) {
            mSerialExecuter.shutdownNow();
        }
    }

    public abstract String getName();

    public abstract void onEvent(DYEventMsgHolder ev);

    public abstract void setEventDispatcher(DYEventsDispatcher engine);
}
