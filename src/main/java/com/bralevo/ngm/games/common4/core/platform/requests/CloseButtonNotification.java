/*
 * Handles the platform's "CloseGamePageNotification" by firing a CloseButtonEvent on the injected
 * event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseButtonNotification extends PlatformRequest {

    public CloseButtonNotification(EventBus eventBus) {
        super(eventBus, "CloseGamePageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The message payload is ignored and the callback gets no reply; listeners learn only that
        // the notification arrived.
        fireEvent(new CloseButtonEvent());
    }
}
