/*
 * When run, it lowers by one the startedCount field it shares with LifecycleTracker, and only
 * after that reports the closed app to SdkBootReceiver.
 */
package com.dalrito.sdk;

import android.content.Context;

/**
 * Runs 5 s after the last activity stopped: the visit is over, so the count drops to zero and
 * the app counts as closed.
 */
class StopTask implements Runnable {

    private final LifecycleTracker tracker;
    private final Context context;

    StopTask(LifecycleTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        tracker.startedCount--;
        SdkBootReceiver.handleAppClosed(context);
    }
}
