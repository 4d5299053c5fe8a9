/*
 * Handles the "startSpin" platform action by firing a ReelsSpinEvent on the event bus. Nothing is
 * sent back through the callback.
 */
package com.bralevo.ngm.games.common.slot.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.requests.PerformActionRequest;
import com.bralevo.ngm.games.common.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class ReelsSpinAction extends PerformActionRequest {
    
    public ReelsSpinAction() {
        super("startSpin");
    }
    
    @Override
    public void performAction(JMObject<JMNode> parameters, IMessageCallback<String> callback) {
        // A missing "spin" parameter defaults to true, so a bare request starts the spin.
        getEventBus().fireEvent(new ReelsSpinEvent(parameters.getBoolean("spin", true)));
    }
    
}
