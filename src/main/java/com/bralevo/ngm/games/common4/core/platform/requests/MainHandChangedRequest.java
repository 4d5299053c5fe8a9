/*
 * Converts the platform's "MainHandLayoutRequest" into a MainHandChangedEvent carrying the
 * message's "isLeft" flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class MainHandChangedRequest extends PlatformRequest {

    public MainHandChangedRequest(EventBus eventBus) {
        super(eventBus, "MainHandLayoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // No default is passed for "isLeft", unlike the "blocked" or "paused" readers, so a
        // missing key is left to getBoolean's own handling.
        fireEvent(new MainHandChangedEvent(data.getBoolean("isLeft")));
    }
}
