/*
 * Handles "IShowHelpRequest" by firing a HelpPanelEvent on the given bus; the message and callback
 * are not read.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowHelpRequest extends PlatformRequest {

    public ShowHelpRequest(EventBus eventBus) {
        super(eventBus, "IShowHelpRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // A new event is created per request, so repeated requests produce repeated events.
        fireEvent(new HelpPanelEvent());
    }
}
