/*
 * Maps "MainHandLayoutRequest" onto a MainHandChangedEvent on the given bus, carrying the
 * message's "isLeft" flag.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class MainHandChangedRequest extends PlatformRequest {
    public MainHandChangedRequest(EventBus eventBus) {
        super(eventBus, "MainHandLayoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // As in CasinoLoggedInRequest, the flag is read without a fallback, so an absent "isLeft"
        // is handled however JMObject.getBoolean handles it.
        fireEvent(new MainHandChangedEvent(message.getBoolean("isLeft")));
    }
}
