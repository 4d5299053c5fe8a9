/*
 * Fires a HelpPanelEvent on the injected event bus when the platform sends "IShowHelpRequest".
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

/**
 * Request for displaying game rules. No argument pairs
 */
public class ShowHelpRequest extends PlatformRequest {

    public ShowHelpRequest(EventBus eventBus) {
        super(eventBus, "IShowHelpRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The payload is never read, the event carries nothing from the message, and the callback
        // gets no answer from this method.
        fireEvent(new HelpPanelEvent());
    }
}
