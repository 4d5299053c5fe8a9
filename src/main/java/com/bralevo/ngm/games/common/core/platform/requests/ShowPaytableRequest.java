/*
 * Turns each "IShowPaytableRequest" into a new PaytableEvent on the given bus, without reading the
 * message or replying through the callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowPaytableRequest extends PlatformRequest {

    public ShowPaytableRequest(EventBus eventBus) {
        super(eventBus, "IShowPaytableRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        fireEvent(new PaytableEvent());
    }
}
