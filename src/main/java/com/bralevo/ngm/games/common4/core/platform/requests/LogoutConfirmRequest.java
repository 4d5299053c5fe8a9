/*
 * Forwards the platform's "LogoutConfirmRequest" as a LogoutConfirmEvent on the injected event
 * bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.LogoutConfirmEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class LogoutConfirmRequest extends PlatformRequest {

    public LogoutConfirmRequest(EventBus eventBus) {
        super(eventBus, "LogoutConfirmRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The platform callback travels inside the event, so a listener of LogoutConfirmEvent can
        // answer later; this method sends no reply itself.
        fireEvent(new LogoutConfirmEvent(callback));
    }
}
