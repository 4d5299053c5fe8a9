/*
 * On every activity resume it replaces the window's callback with a dynamic proxy. The proxy looks
 * at each touch and then passes every call on to the callback that was there before. Only one
 * window is watched at a time: registering a new window first gives the previous one its callback
 * back. The swap runs on the UI thread, and a matched gesture goes straight to the dispatcher as
 * DY_GESTURE_RECOGNIZED.
 */
package com.weldevex.gestures;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;

import java.lang.ref.WeakReference;

/**
 * Watches the resumed activity's touches for the preview gesture (four fingers down at once) and
 * posts it; the activity's own window callback still gets every event.
 */
public class DYGestureHandler extends DYAbstractEventsDispatcher {

    private static final int PREVIEW_POINTERS = 4;

    /**
     * Set by setEventDispatcher. Until then touches are still watched, but nothing is posted.
     */
    private DYEventsDispatcher mDispatcher;
    private WeakReference<Window> mWindow;
    /**
     * The callback to restore. It is held strongly, while the window itself is held only weakly.
     */
    private Window.Callback mOriginalCallback;

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        if (ev.getEventType() != DYEvents.DY_ACTIVITY_LIFE_CYCLE_CHANGED) {
            return;
        }
        DYActivityLifeCycleChangedMsg msg = ev.getDYActivityLifeCycleChangedMsg();
        if (msg.getState() == DYActivityCallBackListener.DYActivityLifeCycle.ACTIVITY_RESUMED && msg.getActivity() != null) {
            final Activity activity = msg.getActivity().get();
            if (activity != null) {
                // Window callbacks are swapped on the UI thread. The activity is held strongly
                // only by this posted runnable, until it runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registerListener(activity.getWindow());
                    }
                });
            }
        }
    }

    private synchronized void registerListener(Window window) {
        // Restoring first means the proxy always wraps the window's own callback, never an earlier
        // proxy from this handler, even when the same window resumes twice.
        unRegisterListeners();
        final Window.Callback original = window.getCallback();
        if (original == null) {
            // A window with no callback gets no proxy, and the handler is left watching nothing.
            return;
        }
        mWindow = new WeakReference<>(window);
        mOriginalCallback = original;
        // A Proxy implements every Window.Callback method through one forwarding handler, so no
        // method has to be written out one by one.
        window.setCallback((Window.Callback) java.lang.reflect.Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                        // The touch is checked before the original sees it but is never consumed,
                        // because the original's own return value is passed back.
                        if ("dispatchTouchEvent".equals(method.getName())) {
                            onTouch((MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(original, args);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            // Rethrowing the cause lets the original's own exception reach the
                            // caller instead of the reflection wrapper.
                            throw e.getCause();
                        }
                    }
                }));
    }

    private void onTouch(MotionEvent event) {
        // ACTION_POINTER_DOWN fires as each extra finger lands, so the count is 4 exactly when the
        // fourth finger goes down. A fifth finger makes the count 5, so no second event is posted.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == PREVIEW_POINTERS && mDispatcher != null) {
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_GESTURE_RECOGNIZED, new DYGestureRecognizedMsg(DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE)));
        }
    }

    /**
     * Gives the watched window its own callback back.
     */
    public synchronized void unRegisterListeners() {
        // The window is held weakly, so a collected window gets nothing restored. The fields are
        // cleared either way.
        Window window = mWindow != null ? mWindow.get() : null;
        if (window != null && mOriginalCallback != null) {
            window.setCallback(mOriginalCallback);
        }
        mWindow = null;
        mOriginalCallback = null;
    }

    @Override
    public String getName() {
        return "DYGestureHandler";
    }
}
