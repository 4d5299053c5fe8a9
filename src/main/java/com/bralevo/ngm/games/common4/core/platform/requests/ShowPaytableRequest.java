/*
 * Fires a PaytableEvent on the injected event bus when the platform sends "IShowPaytableRequest".
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowPaytableRequest extends PlatformRequest {

    public ShowPaytableRequest(EventBus eventBus) {
        super(eventBus, "IShowPaytableRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // No field of the message is read and no reply goes through the callback; listeners learn
        // only that the paytable was requested.
        fireEvent(new PaytableEvent());
    }
}
