/*
 * Forwards "LogoutConfirmRequest" messages as a LogoutConfirmEvent on the given bus.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.LogoutConfirmEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class LogoutConfirmRequest extends PlatformRequest{
    public LogoutConfirmRequest(EventBus eventBus) {
        super(eventBus, "LogoutConfirmRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The callback rides along in the event, leaving the reply to the platform to the handler
        // of that event; the message body is not read.
        fireEvent(new LogoutConfirmEvent(messageCallback));
    }
}
