/*
 * Accepts the platform's "IOpenMenuRequest" on the injected event bus and takes no action on it:
 * execute neither reads the message, fires an event nor answers the callback.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class OpenMenuRequest extends PlatformRequest {

    public OpenMenuRequest(EventBus eventBus) {
        super(eventBus, "IOpenMenuRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
    }
}
