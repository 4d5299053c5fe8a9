/*
 * Tracks which activities are currently live by listening to application lifecycle callbacks, and
 * reports each change to a DYEventsDispatcher as DY_ACTIVITY_LIFE_CYCLE_CHANGED. Every callback is
 * queued on one single-thread executor, so the weak map of activities is read and written only on
 * that thread, in callback order. Created, started and resumed add the activity; paused, stopped
 * and destroyed remove it. When only a placeholder entry remains, a one-shot timer is armed; if
 * nothing is added before it fires, the placeholder is removed and ALL_ACTIVITIES_REMOVED is
 * dispatched.
 */
package com.weldevex.activity.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYActivityCallBackListener implements Application.ActivityLifecycleCallbacks
{
    public enum DYActivityLifeCycle{
        ACTIVITY_CREATED, ACTIVITY_STARTED, ACTIVITY_RESUMED, ACTIVITY_PAUSED, ACTIVITY_STOPPED, ACTIVITY_SAVE_INSTANCE_STATE, ACTIVITY_DESTROYED, ACTIVITY_DY, ALL_ACTIVITIES_REMOVED;
    }

    /**
     * Keys are the activities counted as live; values are always false, and only the keys and the
     * size are read. Weak keys let a collected activity drop out without a callback.
     */
    private WeakHashMap<Activity, Boolean> mActivityList;
    /**
     * Held strongly by this field, so its weak map entry is never cleared by garbage collection;
     * only the delayed check removes it.
     */
    private final Activity mActivity;
    private final DYEventsDispatcher mDispacther;
    /**
     * One thread, so lifecycle updates and the timer's check run one at a time in submission
     * order.
     */
    private ExecutorService mSerialExecuter;
    /**
     * Replaced by configTimer each time the timer is armed; listChanged cancels the previous one
     * first.
     */
    private DYTimer mTimer;


    public DYActivityCallBackListener(DYEventsDispatcher dispacther){
        mActivityList = new WeakHashMap<>();

        //Placeholder activity that stays in the list, so a single remaining entry means no real activities are left
        mActivity = new Activity();
        mDispacther = dispacther;
        mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYActivityCallBackListener"));
        mActivityList.put(mActivity, false);
    }

    /**
     * The task runs on the timer's own thread, so it does not touch the map there but posts a
     * runnable to the serial executor. That runnable checks the size again because an activity may
     * have been added between the timer firing and the runnable running.
     */
    private void configTimer(){
        mTimer = new DYTimer("removeDYActivityTimer", new TimerTask() {
            @Override
            public void run() {
                DYRunnable runnable = new DYRunnable("removeDYActivity") {
                    @Override
                    public void onRun() throws Exception {
                        DYLogger.d("mActivityList.size() = ", mActivityList.size());
                        if (mActivityList.size() == 1) {
                            removeActivityFromList(mActivity, DYActivityLifeCycle.ALL_ACTIVITIES_REMOVED);
                        }
                    }
                };

                mSerialExecuter.execute(runnable);
            }
        });
    }



    //region Life Cycle callback


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STARTED, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STOPPED, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        updateActivities(DYActivityLifeCycle.ACTIVITY_DESTROYED, activity);
    }

    //Private Methods

    private void updateActivities(final DYActivityLifeCycle state, final Activity activity)
    {
        DYRunnable runnable = new DYRunnable("ActivityLifeCycle") {
            @Override
            public void onRun() throws Exception {
                if (activity!=null) {
                    DYLogger.v("activity callback: ", activity.getClass());
                }
                // States not listed, such as ACTIVITY_SAVE_INSTANCE_STATE, only get logged.
                switch (state)
                {
                    case ACTIVITY_CREATED:
                    case ACTIVITY_RESUMED:
                    case ACTIVITY_STARTED:
                        // Re-adding the placeholder first matters after ALL_ACTIVITIES_REMOVED
                        // emptied the map: size goes from 0 to 1, which arms the timer, then
                        // adding the real activity makes it 2 and cancels it. When the placeholder
                        // is already present, put leaves the size unchanged. ACTIVITY_DY is never
                        // dispatched.
                        addActivityToList(mActivity, DYActivityLifeCycle.ACTIVITY_DY);
                        addActivityToList(activity, state);
                        break;
                    case ACTIVITY_DESTROYED:
                    case ACTIVITY_PAUSED:
                    case ACTIVITY_STOPPED:
                        // Removing an absent key still reaches listChanged, so a stop that follows
                        // a pause re-arms the timer from scratch and dispatches again.
                        removeActivityFromList(activity, state);
                        break;
                }

            }
        };

        mSerialExecuter.execute(runnable);

    }

    private void addActivityToList(Activity activity, DYActivityLifeCycle state)
    {
        mActivityList.put(activity, false);
        listChanged(state, activity);

    }

    private void removeActivityFromList(Activity activity, DYActivityLifeCycle state)
    {
        mActivityList.remove(activity);
        listChanged(state, activity);
    }

    private void listChanged(DYActivityLifeCycle state, final Activity activity)
    {
        // Example: with activity A resumed the map holds the placeholder and A; A pauses, size
        // drops to 1 and the timer starts; if A resumes within the delay, size is 2 and the timer
        // is cancelled, otherwise the delayed check removes the placeholder.
        if (mActivityList.size() == 1)
        {
            //Starting the timer every time there is one activity, even if it created by us that will set when there no more activities
            DYLogger.d("creating timer");

            if (mTimer != null)
            {
                mTimer.cancelTimer();
            }
            configTimer();
            mTimer.startOneTimeWithDelay(4);
        }
        else{
            if (mTimer != null)
            {
                //If the new activity is comming, or old activity has been removed (not the fake) we canceling the timer
                DYLogger.d("canceling timer");
                mTimer.cancelTimer();
            }
        }

        if (activity!=null) {
            DYLogger.d("Activity has been changed: ", state.toString(), " : ", activity.getClass().getSimpleName());
        }

        if (state!=DYActivityLifeCycle.ACTIVITY_DY) {
            updateDispacther(state, activity);
        }
    }


    private void updateDispacther(DYActivityLifeCycle state, Activity activity)
    {
        // Only a weak reference to the activity goes into the message, while the map object itself
        // is passed to the message constructor.
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        DYActivityLifeCycleChangedMsg msg = new DYActivityLifeCycleChangedMsg(state, weakReference, mActivityList);
        mDispacther.onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_CHANGED,msg));

    }

}
