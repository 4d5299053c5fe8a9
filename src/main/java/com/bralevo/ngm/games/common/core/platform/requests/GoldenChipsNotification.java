/*
 * Turns a "GoldenChipNotification" message into a GoldenChipsUpdateEvent on the bus from Events,
 * the event's data being built from the whole message.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsNotification extends PlatformRequest {
    public GoldenChipsNotification() {
        super(Events.getEventBus(), "GoldenChipNotification");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The entire message, not a sub-field, is handed to GameContext.cp().parseGoldenChips, and
        // its result is fired without further checks.
        fireEvent(new GoldenChipsUpdateEvent(GameContext.cp().parseGoldenChips(message)));
    }
}
