/*
 * Event carrying a string callback from sender to handler; the reference is stored unchanged and
 * getCallback returns it, null included.
 */
package com.bralevo.ngm.games.common.core.platform.events;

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
