/*
 * Registers for "IOpenMenuRequest" on the given bus but does nothing with it: execute neither
 * fires an event nor uses the callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class OpenMenuRequest extends PlatformRequest {

    public OpenMenuRequest(EventBus eventBus) {
        super(eventBus, "IOpenMenuRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // Intentionally ignored
    }
}
