/*
 * Reacts to "CloseGamePageNotification" by firing a CloseButtonEvent on the given bus; the message
 * body is not read, so any payload triggers the same event.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseButtonNotification extends PlatformRequest{

    public CloseButtonNotification(EventBus eventBus) {
        super(eventBus, "CloseGamePageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The callback is not passed on, so no reply to the platform is sent from here.
        fireEvent(new CloseButtonEvent());
    }
}
