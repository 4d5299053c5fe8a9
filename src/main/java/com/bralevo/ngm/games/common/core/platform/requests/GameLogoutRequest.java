/*
 * Converts "GameLogoutRequest" messages into a GameLogoutEvent on the event bus obtained from
 * Events, leaving the message content and callback unused.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GameLogoutRequest extends PlatformRequest{

    /**
     * The bus is looked up from Events here instead of being passed in, as the EventBus-taking
     * sibling requests do.
     */
    public GameLogoutRequest() {
        super(Events.getEventBus(), "GameLogoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        getEventBus().fireEvent(new GameLogoutEvent());
    }
}
