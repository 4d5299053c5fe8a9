/*
 * Relays a platform "ICasinoLoggedInRequest" message to the injected event bus as a
 * CasinoLoggedInEvent holding the message's "loggedIn" flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CasinoLoggedInRequest extends PlatformRequest {

    public CasinoLoggedInRequest(EventBus eventBus) {
        super(eventBus, "ICasinoLoggedInRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Unlike several flag readers in these requests, no default is given to getBoolean here,
        // so a missing "loggedIn" key is left to that method's own handling.
        fireEvent(new CasinoLoggedInEvent(data.getBoolean("loggedIn")));
    }
}
