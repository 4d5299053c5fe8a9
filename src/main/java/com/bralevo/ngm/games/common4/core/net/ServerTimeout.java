/*
 * Runs a one-shot timer for each request. start cancels any pending timer, remembers the request
 * class and schedules the timeout action. Unless stop runs first, that action passes the
 * remembered class to the error callback. Each instance adds its own tick handler to Project in
 * the constructor, so destroy must be called to remove it.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.games.common4.core.utils.TimerTickHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

/**
 * Helper class which reports a request as timed out if the timer is not stopped in time
 */
public class ServerTimeout {

    /**
     * The delay handed to Timer.after. Changing it affects only later start calls.
     */
    private int timeout;
    private Timer.Handle handle;

    private Handler<Class<? extends Message>> errorCallback;

    private Class<? extends Message> requestClass;

    private Runnable timeoutAction;

    private TimerTickHandler timerHandler;

    public ServerTimeout(int timeout) {
        this.timeout = timeout;
        this.timeoutAction = new Runnable() {
            @Override
            public void run() {
                // The action reads requestClass when it fires, so it reports the class from the
                // most recent start. With no callback set, a timeout does nothing.
                if (errorCallback != null) {
                    errorCallback.handle(requestClass);
                }
            }
        };
        this.timerHandler = new TimerTickHandler();
        Project.addTickHandler(timerHandler);
    }

    public void setErrorCallback(Handler<Class<? extends Message>> errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Start controlling timer
     */
    public void start(Class<? extends Message> requestClass) {
        // Cancelling first keeps at most one pending timeout per instance.
        stop();
        this.requestClass = requestClass;
        this.handle = timerHandler.getTimer().after(timeout, timeoutAction);
    }

    /**
     * Stop controlling timer.
     * Useful in response handler.
     */
    public void stop() {
        if (handle != null) {
            handle.cancel();
            handle = null;
        }
    }

    public void destroy() {
        // Resetting the timer before removal drops any pending timeout.
        timerHandler.getTimer().reset();
        Project.removeTickHandler(timerHandler);
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
