/*
 * Relays the platform's "SitDownSuccessNotification" as a SitDownEvent on the event bus from
 * Events, carrying the "selectedPlaceId" number.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SitDownEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class SitDownSuccessNotification extends PlatformRequest {

    public SitDownSuccessNotification() {
        super(Events.getEventBus(), "SitDownSuccessNotification");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // "selectedPlaceId" is read with getInt and no default, so a missing or non-integer value
        // is left to that method's own handling; no reply is sent.
        fireEvent(new SitDownEvent(data.getInt("selectedPlaceId")));
    }
}
