/*
 * Reacts only to boot broadcasts, starting TaskScheduler with no task code. The static methods
 * keep process-wide state: handleAppStarted builds the EventTracker that getEventTracker hands out
 * and registers one activity-lifecycle tracker, while handleAppClosed asks for an immediate
 * upload.
 */
package com.dalrito.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrito.sdk.util.LogFacade;

/**
 * After a boot the alarms are gone: starting the service lets the triggers re-arm what they had
 * queued. It also holds the app start and close handling behind SdkAgent.
 */
public class SdkBootReceiver extends BroadcastReceiver {

    /**
     * Replaced on each successful app start, so the newest tracker wins.
     */
    private static EventTracker eventTracker;
    /**
     * Registered at most once per process, guarded by the null check below.
     */
    private static LifecycleTracker lifecycleTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;
        try {
            TaskScheduler.startNow(context, null, null);
        } catch (CommitException e) {
            LogFacade.logError(54, e);
        }
    }

    /**
     * Returns false when the manifest gives no app key, the SDK is disabled for this app, or a
     * write failed. Otherwise the first-install event (once) and any referrer are queued, and
     * activity starts are tracked from now on.
     */
    static boolean handleAppStarted(Context context, boolean debug, Class appComponent, String referrer) {
        // The application context is used throughout, so nothing here keeps the calling component
        // alive.
        final Context app = context.getApplicationContext();
        try {
            SdkSettings.init(app);
            final SdkConfig config = new SdkConfig(app, debug);
            if (config.getAppKey() == null || config.getState() == SessionState.DISABLED) return false;
            // Stored only once the key and state checks have passed.
            if (appComponent != null) SdkConfig.storeComponentClass(app, appComponent);

            final EventTracker tracker = new EventTracker(app);
            tracker.sendFirstInstallation();
            if (referrer != null) tracker.reportReferral(referrer);
            // Assigned last, so a CommitException from any earlier step leaves the previous
            // tracker in place.
            eventTracker = tracker;

            // Without an Application instance no activity callbacks are registered, yet the start
            // still returns true.
            if (lifecycleTracker == null && app instanceof Application) {
                lifecycleTracker = new LifecycleTracker();
                ((Application) app).registerActivityLifecycleCallbacks(lifecycleTracker);
            }
            return true;
        } catch (CommitException e) {
            LogFacade.logError(54, e);
            return false;
        }
    }

    /**
     * The app left the foreground: what is queued gets uploaded.
     */
    static void handleAppClosed(Context context) {
        try {
            TaskScheduler.startNow(context, EventCode.CODE_10007, null);
        } catch (CommitException e) {
            LogFacade.logError(54, e);
        }
    }

    /**
     * Null until an app start succeeded.
     */
    static EventTracker getEventTracker() {
        return eventTracker;
    }
}
