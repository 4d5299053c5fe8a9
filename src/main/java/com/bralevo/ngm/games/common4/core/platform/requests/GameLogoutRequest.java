/*
 * Reacts to the platform's "GameLogoutRequest" by firing a GameLogoutEvent on the event bus
 * obtained from Events when the request is constructed.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GameLogoutRequest extends PlatformRequest {

    public GameLogoutRequest() {
        super(Events.getEventBus(), "GameLogoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The payload is not read and the callback is not answered here.
        getEventBus().fireEvent(new GameLogoutEvent());
    }
}
