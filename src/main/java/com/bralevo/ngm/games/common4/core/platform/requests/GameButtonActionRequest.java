/*
 * Turns a platform "MenuButtonActionRequest" carrying a button id into a GameButtonActionEvent for
 * that id on the injected event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameButtonActionEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class GameButtonActionRequest extends PlatformRequest {

    public GameButtonActionRequest(EventBus eventBus) {
        super(eventBus, "MenuButtonActionRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        String buttonId = data.getString("id");
        // The id comes from the "id" key; a null or empty id is logged as a warning and dropped,
        // so no event is fired for it, and the warning names the class rather than the platform
        // message name.
        if (buttonId == null || buttonId.isEmpty()) {
            Logger.warn("Cannot process GameButtonActionRequest - buttonId is not found.");
            return;
        }
        fireEvent(new GameButtonActionEvent(buttonId));
    }
}
