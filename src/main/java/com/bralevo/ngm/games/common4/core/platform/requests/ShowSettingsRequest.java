/*
 * Maps the platform's "IShowSettingsRequest" onto a ShowSettingsEvent fired on the injected event
 * bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

/**
 * Request for showing 'Game Settings' popup.
 */
public class ShowSettingsRequest extends PlatformRequest {

    public ShowSettingsRequest(EventBus eventBus) {
        super(eventBus, "IShowSettingsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The event carries no data and the callback is left unanswered, so the platform gets no
        // reply from here.
        fireEvent(new ShowSettingsEvent());
    }
}
