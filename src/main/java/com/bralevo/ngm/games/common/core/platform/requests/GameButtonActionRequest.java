/*
 * Relays a menu button press from the platform: a "MenuButtonActionRequest" carrying a button id
 * becomes a GameButtonActionEvent on the given bus, and a message without an id is only logged.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameButtonActionEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class GameButtonActionRequest extends PlatformRequest {
    public GameButtonActionRequest(EventBus eventBus) {
        super(eventBus, "MenuButtonActionRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        String buttonId = message.getString("id");
        // Null and empty ids are dropped with a warning, so this class fires no event with a blank
        // id; the callback is not used on either branch.
        if (buttonId != null && !buttonId.isEmpty()) {
            fireEvent(new GameButtonActionEvent(buttonId));
        } else {
            Logger.warn("Cannot process GameButtonActionRequest - buttonId is not found.");
        }
    }
}
