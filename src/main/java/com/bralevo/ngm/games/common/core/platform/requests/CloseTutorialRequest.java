/*
 * Forwards "CloseTutorialRequest" messages as a CloseTutorialEvent on the given bus.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseTutorialEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseTutorialRequest extends PlatformRequest {
    public CloseTutorialRequest(EventBus eventBus) {
        super(eventBus, "CloseTutorialRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The platform's callback travels inside the event, so whichever handler closes the
        // tutorial is the one able to answer; nothing is replied here.
        fireEvent(new CloseTutorialEvent(messageCallback));
    }
}
