package com.weldevex.dyjshandler;

import android.util.SparseIntArray;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Represents the native wrapper for the native implementation of timeout mechanism.
 */
public class DYJSTimeoutUtils {
    /**
     * Scope that holds the JS "timeoutCallback" function; every callback runs with this scope as
     * both scope and this.
     */
    private Scriptable mScope;
    private ScheduledExecutorService mScheduler;
    /**
     * Maps callback id to state: 0 pending, -1 cleared, and -2 (the lookup default) means not
     * registered.
     */
    private SparseIntArray mTimeoutHandles;

    public DYJSTimeoutUtils(Scriptable scope) {
        mTimeoutHandles = new SparseIntArray();
        mScope = scope;
        // One thread runs all due callbacks, so two callbacks never run at the same time.
        mScheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * Run a timeout callback after requested amount of time.
     *
     * @param delay      The timeout in milliseconds to run the callback.
     * @param callbackID the JS callback handle.
     */
    private void callLater(final int callbackID, int delay) {
        Runnable func = new Runnable() {
            @Override
            public void run() {
                timeoutAlarm(callbackID);
            }
        };

        // The scheduler only carries the id; whether the callback still runs is decided when the
        // alarm fires, from the handle state.
        mScheduler.schedule(func, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Execute the JS timeout callback.
     *
     * @param callbackID the JS callback handle.
     */
    private void timeoutAlarm(int callbackID) {
        // Holds the same lock as setTimeout and clearTimeout, so a clear can never land between
        // the state check and the JS call.
        synchronized (this) {
            // -2 marks a handle that is not registered
            if (-2 == mTimeoutHandles.get(callbackID, -2)) {
                return;
            }

            // The entry is removed before the callback runs, so each setTimeout fires at most
            // once.
            int state = mTimeoutHandles.get(callbackID);
            mTimeoutHandles.delete(callbackID);
            // A cleared handle (-1) is dropped without calling JS.
            if (state < 0) {
                mTimeoutHandles.delete(callbackID);
                return;
            }

            // build the arguments array
            Function callback = (Function) mScope.get("timeoutCallback", mScope);
            Object[] args;
            args = new Object[1];
            args[0] = callbackID;
            // The JS side gets only the numeric id and looks up its own callback by it.
            exec(callback, args);
        }
    }

    /**
     * Native set timeout implementation.
     * @param time (int) The timeout in - milliseconds.
     * @param callbackId (int) The registered callback in the JS side.
     */
    public void JS_setTimeout(final int time, final int callbackId) {
        synchronized (this) {
            // Putting an id again resets its state to pending, but the earlier scheduled alarm
            // still fires and consumes the entry.
            mTimeoutHandles.put(callbackId, 0);
            callLater(callbackId, time);
        }
    }

    /**
     * Native clear timeout implementation.
     * @param callbackId (int) The registered callback id.
     */
    public void JS_clearTimeout(int callbackId) {
        synchronized (this) {
            // Unknown or already fired ids are ignored, so clearing never creates an entry.
            if (-2 != mTimeoutHandles.get(callbackId, -2)) {
                mTimeoutHandles.put(callbackId, -1);
            }
        }
    }

    /**
     * Execute a JS function.
     *
     * @param func Represents a JS function.
     * @param args The parameters to send to the JS function.
     * @return The function's result, or null if the JS call failed.
     */
    private Object exec(Function func, Object[] args) {
        Object result = null;

        Context jsContext = openJsContext();
        try {
            result = func.call(jsContext, mScope, mScope, args);
        } catch (RhinoException ex) {
        } finally {
            // Every Context.enter in openJsContext must be paired with an exit on the same thread,
            // even when the call throws.
            Context.exit();
        }

        return result;
    }

    /**
     * Create a new js context.
     *
     * @return The created js context.
     */
    private Context openJsContext() {
        Context jsContext = null;
        jsContext = Context.enter();
        // Level -1 runs scripts in interpreted mode instead of compiling them to bytecode.
        jsContext.setOptimizationLevel(-1);
        // Java strings and numbers go to JS as plain values rather than wrapped Java objects.
        jsContext.getWrapFactory().setJavaPrimitiveWrap(false);

        return jsContext;
    }
}
