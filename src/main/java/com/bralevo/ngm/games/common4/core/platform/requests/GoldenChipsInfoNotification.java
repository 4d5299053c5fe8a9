/*
 * Fires a GoldenChipsInfoEvent on the event bus from Events whenever the platform sends
 * "GoldenChipInfoPageNotification".
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsInfoNotification extends PlatformRequest {

    public GoldenChipsInfoNotification() {
        super(Events.getEventBus(), "GoldenChipInfoPageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Nothing is read from the message and no reply goes back through the callback; the event
        // carries no data.
        fireEvent(new GoldenChipsInfoEvent());
    }
}
