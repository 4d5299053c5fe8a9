/*
 * Stops autoplay when the platform asks, by firing a StopAutoPlayEvent on the event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StopAutoplayRequest extends PlatformRequest {

    public StopAutoplayRequest(EventBus eventBus) {
        super(eventBus, "StopAutoPlayRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The request body is never read, so any message of this type stops autoplay whatever
        // fields it holds.
        fireEvent(new StopAutoPlayEvent());
    }
}
