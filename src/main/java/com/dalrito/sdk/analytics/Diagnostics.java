/*
 * Uses the same hand-off with a static ProgressTracker: onReferral adds a line tagged
 * KIND_REFERRAL, and take returns the filled tracker while putting a fresh one in its place under
 * the class lock.
 */
package com.dalrito.sdk.analytics;

import com.dalrito.sdk.ProgressTracker;

/**
 * Diagnostic messages noted anywhere in the SDK, held until the worker stores them in an.db.
 */
public final class Diagnostics {

    private static final int KIND_REFERRAL = 1;

    private static ProgressTracker pending = new ProgressTracker();

    private Diagnostics() {
    }

    public static synchronized void onReferral(String referrer) {
        pending.add("referral " + referrer, KIND_REFERRAL);
    }

    public static synchronized ProgressTracker take() {
        ProgressTracker taken = pending;
        pending = new ProgressTracker();
        return taken;
    }
}
