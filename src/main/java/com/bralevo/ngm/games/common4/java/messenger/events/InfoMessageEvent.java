/*
 * Carries a plain informational message with an optional callback and a flag saying whether the
 * message may be closed. The flag defaults to true, so only the three-argument constructor or
 * setCloseable can turn it off.
 */
package com.bralevo.ngm.games.common4.java.messenger.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class InfoMessageEvent extends Event {
    private String message;
    private IMessageCallback<String> callback;
    private boolean closeable = true;

    public InfoMessageEvent(String message, IMessageCallback<String> callback) {
        this.message = message;
        this.callback = callback;
    }

    public InfoMessageEvent(String message, IMessageCallback<String> callback, boolean closeable) {
        this.message = message;
        this.callback = callback;
        this.closeable = closeable;
    }

    /**
     * Delegates with a null callback, so a message built this way has no callback and stays
     * closeable.
     */
    public InfoMessageEvent(String message) {
        this(message, null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }

    public void setCallback(IMessageCallback<String> callback) {
        this.callback = callback;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }
}
