/*
 * Maps "IDisableGameScreenRequest" onto a DisableGameScreenEvent fired on the given bus, carrying
 * the message's "disabled" flag.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class DisableGameScreenRequest extends PlatformRequest {

    public DisableGameScreenRequest(EventBus eventBus) {
        super(eventBus, "IDisableGameScreenRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // An absent "disabled" key is read as false, the same fallback BlockUIRequest and
        // PauseGameRequest use for their flags.
        fireEvent(new DisableGameScreenEvent(message.getBoolean("disabled", false)));
    }
}
