/*
 * Base for requests sharing the "PerformAction" classifier, told apart by the message's "action"
 * field; only a match with the subclass's name reaches performAction.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public abstract class PerformActionRequest extends PlatformRequest {

    /**
     * Action name this instance responds to, set once from the constructor argument.
     */
    protected String action;

    public PerformActionRequest(String method) {
        super(Events.getEventBus(), "PerformAction");
        this.action = method;
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        String action = message.getString("action");
        // The local shadows the field; with this.action "getState", action "getState" is handled,
        // while "other" or none is skipped.
        if (action != null && action.equals(this.action)) {
            JMObject<JMNode> params = (JMObject<JMNode>) message.get("params");
            // Subclasses get an empty JMBasicObject when "params" is missing, so they need not
            // check for null.
            performAction(params == null ? new JMBasicObject<JMNode>() : params, messageCallback);
        }
    }

    public abstract void performAction(JMObject<JMNode> params, IMessageCallback<String> messageCallback);
}
