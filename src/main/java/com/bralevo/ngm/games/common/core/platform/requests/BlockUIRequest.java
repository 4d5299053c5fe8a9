/*
 * Turns the platform message classified "UiBlockedRequest" into a BlockUIEvent on the shared event
 * bus from Events, carrying the message's "blocked" flag.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class BlockUIRequest extends PlatformRequest {

    public BlockUIRequest() {
        super(Events.getEventBus(), "UiBlockedRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // A missing "blocked" key is read as false, so the event then carries false.
        getEventBus().fireEvent(new BlockUIEvent(message.getBoolean("blocked", false)));
    }
}
