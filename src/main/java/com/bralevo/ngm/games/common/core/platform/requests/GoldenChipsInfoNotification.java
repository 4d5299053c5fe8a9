/*
 * Handles "GoldenChipInfoPageNotification" by firing a payload-free GoldenChipsInfoEvent on the
 * bus taken from Events; the message and callback are not read.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsInfoNotification extends PlatformRequest {
    public GoldenChipsInfoNotification() {
        // The classifier is the singular "GoldenChipInfoPageNotification", so it is matched
        // exactly as written here, not as the class name reads.
        super(Events.getEventBus(), "GoldenChipInfoPageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        fireEvent(new GoldenChipsInfoEvent());
    }
}
