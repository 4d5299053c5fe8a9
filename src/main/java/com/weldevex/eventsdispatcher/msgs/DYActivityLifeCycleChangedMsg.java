/*
 * Carries activity lifecycle news to the event handlers. Which getters hold data depends on which
 * constructor built the message. The activity is held weakly, so a message that is still queued
 * does not keep a finished activity alive.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.app.Activity;

import com.weldevex.activity.callback.DYActivityCallBackListener;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Either a lifecycle change of an activity (state, weak activity, live activity map) or, built
 * with a flag only, the app turning automatic page views on or off.
 */
public class DYActivityLifeCycleChangedMsg implements DYEventBaseMsgItf {

    private DYActivityCallBackListener.DYActivityLifeCycle mState;
    private WeakReference<Activity> mActivity;
    private WeakHashMap<Activity, Boolean> mActivities;
    private boolean mAutoPageViews;

    public DYActivityLifeCycleChangedMsg(DYActivityCallBackListener.DYActivityLifeCycle state, WeakReference<Activity> activity, WeakHashMap<Activity, Boolean> activities) {
        mState = state;
        mActivity = activity;
        mActivities = activities;
    }

    public DYActivityLifeCycleChangedMsg(boolean autoPageViews) {
        // Leaves the state and activity null, so handlers must check them before use. The
        // lifecycle constructor, in turn, leaves this flag false.
        mAutoPageViews = autoPageViews;
    }

    public DYActivityCallBackListener.DYActivityLifeCycle getState() {
        return mState;
    }

    public WeakReference<Activity> getActivity() {
        return mActivity;
    }

    public boolean isAutoPageViews() {
        return mAutoPageViews;
    }
}
