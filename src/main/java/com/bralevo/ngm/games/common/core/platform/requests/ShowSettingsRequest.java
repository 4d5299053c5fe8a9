/*
 * Fires a fresh ShowSettingsEvent on the given bus for each "IShowSettingsRequest"; the message
 * content is not read and no reply is sent through the callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowSettingsRequest extends PlatformRequest {

    public ShowSettingsRequest(EventBus eventBus) {
        super(eventBus, "IShowSettingsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        fireEvent(new ShowSettingsEvent());
    }
}
