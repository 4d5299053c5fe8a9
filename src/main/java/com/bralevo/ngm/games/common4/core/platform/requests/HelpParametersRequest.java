/*
 * Answers the platform's "GetHelpUrlRequest" by firing an empty HelpParametersEvent on the
 * injected event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class HelpParametersRequest extends PlatformRequest {

    public HelpParametersRequest(EventBus eventBus) {
        super(eventBus, "GetHelpUrlRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The callback is not handed to the event, so nothing in this request replies to the
        // platform.
        fireEvent(new HelpParametersEvent());
    }
}
