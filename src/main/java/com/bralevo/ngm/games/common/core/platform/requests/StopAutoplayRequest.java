/*
 * Relays the platform's "StopAutoPlayRequest" message as a StopAutoPlayEvent on the supplied event
 * bus, with nothing read from the payload.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StopAutoplayRequest extends PlatformRequest {

    public StopAutoplayRequest(EventBus eventBus) {
        super(eventBus, "StopAutoPlayRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The callback is not invoked, and every message fires exactly one event with no data.
        fireEvent(new StopAutoPlayEvent());
    }
}
