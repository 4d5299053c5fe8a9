/*
 * Reacts to "GetHelpUrlRequest" messages only by firing an empty HelpParametersEvent on the given
 * bus; no field of the message is read.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class HelpParametersRequest extends PlatformRequest {

    public HelpParametersRequest(EventBus eventBus) {
        super(eventBus, "GetHelpUrlRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The callback is not attached to the event, so this request gives no reply of its own.
        fireEvent(new HelpParametersEvent());
    }
}
