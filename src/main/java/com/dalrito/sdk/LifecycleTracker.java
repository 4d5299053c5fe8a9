/*
 * Counts started activities to tell when the app comes to the foreground and when it may have
 * left. Every start cancels a pending StopTask. A start with no activity counted sends a start
 * event tagged by how the activity was launched. When the last counted activity stops, a StopTask
 * is posted on the main thread after five seconds instead of the count being decremented, so a
 * start within that window removes it and sends no event. Any exception unregisters these
 * callbacks.
 */
package com.dalrito.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalrito.sdk.util.SdkLog;

class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private StopTask pendingStop;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LifecycleTracker()
    {

    }

    int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity)
    {
        try {
            if (pendingStop != null) {
                handler.removeCallbacks(pendingStop);
                pendingStop = null;
            }

            if (startedCount == 0) {
                Intent i = activity.getIntent();

                boolean fromRecents = (i.getFlags()
                        & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
                boolean fromLauncher = Intent.ACTION_MAIN.equals(i.getAction());

                String tag = "__ON_START__";

                // Recents wins over launcher: an ACTION_MAIN intent relaunched from history gives
                // __ON_START__FROM_RECENTS. ACTION_MAIN alone gives __ON_START__MAIN, any other
                // action is appended to the tag, and no action keeps plain __ON_START__.
                if (fromRecents)
                    tag = "__ON_START__" + "FROM_RECENTS";
                else if (fromLauncher)
                    tag = "__ON_START__" + "MAIN";
                else if (i.getAction() != null) tag = "__ON_START__" + i.getAction();

                new EventTracker(activity).sendEvent(tag);
            }
            startedCount++;
        }catch (Throwable t)
        {
            // Logs the error and detaches this tracker from the application, so its callbacks stop
            // for later activities.
            SdkLog.log(314, t);
            Application app = activity.getApplication();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        try {

            if (pendingStop == null)
                pendingStop = new StopTask(this, activity.getApplicationContext());

            if (startedCount == 1)
                handler.postDelayed(pendingStop, 5000);
            else
                startedCount--;
        }
        catch (Throwable t)
        {
            SdkLog.log(314, t);
            Application app = activity.getApplication();
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
