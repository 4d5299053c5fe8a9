/*
 * Handles "ICasinoLoggedInRequest" messages by firing a CasinoLoggedInEvent with the message's
 * "loggedIn" flag on the event bus passed to the constructor.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CasinoLoggedInRequest extends PlatformRequest {
    public CasinoLoggedInRequest(EventBus eventBus) {
        super(eventBus, "ICasinoLoggedInRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // Unlike the flag reads in sibling requests, no fallback value is given here, so a message
        // lacking "loggedIn" is handled however JMObject.getBoolean handles it.
        fireEvent(new CasinoLoggedInEvent(message.getBoolean("loggedIn")));
    }
}
