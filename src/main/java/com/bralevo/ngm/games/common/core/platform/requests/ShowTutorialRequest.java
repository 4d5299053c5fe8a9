/*
 * Handles the platform message registered as "ShowTutorialRequest" by firing a ShowTutorialEvent
 * on the event bus given to the constructor.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowTutorialRequest extends PlatformRequest {

    public ShowTutorialRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The payload and the callback are not read, and the callback is not invoked here; each
        // message fires one event that carries no data.
        fireEvent(new ShowTutorialEvent());
    }
}
