/*
 * Turns a platform "UiBlockedRequest" message into a BlockUIEvent on the shared event bus taken
 * from Events, carrying the message's "blocked" flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class BlockUIRequest extends PlatformRequest {

    public BlockUIRequest() {
        super(Events.getEventBus(), "UiBlockedRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // False is given as the default for "blocked", so a message without it yields an event
        // with false; the callback is left unused, so no reply is sent from here.
        getEventBus().fireEvent(new BlockUIEvent(data.getBoolean("blocked", false)));
    }
}
