/*
 * Passes an IMessageCallback typed to String on to whoever handles the event; the event only
 * stores the callback and never calls it itself.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

public class LogoutConfirmEvent extends Event {

    private IMessageCallback<String> callback;

    public LogoutConfirmEvent(IMessageCallback<String> callback) {
        this.callback = callback;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }
}
