/*
 * Reports a game mode from the platform as a GameModeNotificationEvent, parsing the "gameModeType"
 * string into a GameMode.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class GameModeNotification extends PlatformRequest {

    public GameModeNotification(EventBus eventBus) {
        super(eventBus, "GameModeNotification");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Null is given to GameMode.parse as its second argument and the result reaches the event
        // unchecked, so listeners must cope with whatever parse yields for an unrecognised or
        // absent type.
        fireEvent(new GameModeNotificationEvent(GameMode.parse(data.getString("gameModeType"), null)));
    }
}
