/*
 * Handles "PerformAction" messages whose action is "getState" by firing a SendStateEvent on the
 * base class's bus; params and callback are not used.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.events.SendStateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class SendStateAction extends PerformActionRequest {

    public SendStateAction() {
        super("getState");
    }

    @Override
    public void performAction(JMObject<JMNode> params, IMessageCallback<String> messageCallback) {
        getEventBus().fireEvent(new SendStateEvent());
    }
}
