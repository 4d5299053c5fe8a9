/*
 * Handles "IBackButtonRequest" by asking for the scene named in the message to be closed, through
 * a CloseSceneEvent on the given bus; messages without a usable scene name are only logged.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class CloseSceneRequest extends PlatformRequest {

    public CloseSceneRequest(EventBus eventBus) {
        super(eventBus, "IBackButtonRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        String sceneName = message.getString("sceneName");
        // Both null and "" are rejected, but a name made only of spaces, such as " ", passes and
        // is forwarded unchanged.
        if (sceneName != null && !sceneName.isEmpty()) {
            getEventBus().fireEvent(new CloseSceneEvent(sceneName));
        } else {
            Logger.warn("Cannot process IBackButtonRequest - sceneName is not found.");
        }
    }
}
