/*
 * Watches for a missing server reply. start arms a one-shot timer for a request class, stop
 * disarms it, and when the timer fires the error callback receives that class. The timer runs on a
 * TimerTickHandler that the constructor adds to the Project tick handlers, and destroy removes it.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.games.common.core.utils.TimerTickHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class ServerTimeout {

    private int timeout;
    private Runnable timeoutAction;
    private Class<? extends Message> requestClass;
    private Timer.Handle handle;
    private Handler<Class<? extends Message>> errorCallback;

    private TimerTickHandler timerHandler;

    public ServerTimeout(int timeout) {
        this.timeout = timeout;
        // The action reads requestClass and errorCallback when it fires, so it reports the class
        // from the latest start and does nothing if no callback is set.
        timeoutAction = new Runnable() {
            @Override
            public void run() {
                if (errorCallback != null) {
                    errorCallback.handle(requestClass);
                }
            }
        };
        timerHandler = new TimerTickHandler();
        Project.addTickHandler(timerHandler);
    }

    public void setErrorCallback(Handler<Class<? extends Message>> errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void start(Class<? extends Message> requestClass) {
        // Any pending timer is cancelled first, so at most one timeout is armed at a time.
        stop();
        this.requestClass = requestClass;
        handle = timerHandler.getTimer().after(timeout, timeoutAction);
    }

    public void stop() {
        if (handle != null) {
            handle.cancel();
            handle = null;
        }
    }

    public void destroy() {
        timerHandler.getTimer().reset();
        Project.removeTickHandler(timerHandler);
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * A new value takes effect at the next start; a timer that is already armed keeps its old
     * duration.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
