/*
 * Passes platform "GameModeNotification" messages on as a GameModeNotificationEvent on the given
 * bus, with the mode parsed from the "gameModeType" string.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class GameModeNotification extends PlatformRequest {
    public GameModeNotification(EventBus eventBus) {
        super(eventBus, "GameModeNotification");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // The raw "gameModeType" string goes to GameMode.parse together with a null second
        // argument, and the event carries parse's result unchecked.
        fireEvent(new GameModeNotificationEvent(GameMode.parse(message.getString("gameModeType"), null)));
    }
}
