/*
 * Converts a platform "IBackButtonRequest" that names a scene into a CloseSceneEvent for that
 * scene, fired on the injected event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class CloseSceneRequest extends PlatformRequest {

    public CloseSceneRequest(EventBus eventBus) {
        super(eventBus, "IBackButtonRequest");
    }

	@Override
	public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        String sceneName = data.getString("sceneName");
        // A missing or an empty "sceneName" ends the request after a warning, so listeners never
        // receive a CloseSceneEvent without a scene to close.
        if (sceneName == null || sceneName.isEmpty()) {
            Logger.warn("Cannot process IBackButtonRequest - sceneName is not found.");
            return;
        }
        getEventBus().fireEvent(new CloseSceneEvent(sceneName));
	}
}
