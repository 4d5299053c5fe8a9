/*
 * Passes the platform's "IDisableGameScreenRequest" on as a DisableGameScreenEvent whose flag
 * comes from the message's "disabled" value.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class DisableGameScreenRequest extends PlatformRequest {

    public DisableGameScreenRequest(EventBus eventBus) {
        super(eventBus, "IDisableGameScreenRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // False is given as the default for "disabled", so a message lacking it yields an event
        // with false; no reply goes to the callback.
        fireEvent(new DisableGameScreenEvent(data.getBoolean("disabled", false)));
    }
}
