/*
 * Switches the game mode when the platform asks, by parsing the requested mode and firing a
 * SwitchGameModeEvent with it on the event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchGameModeRequest extends PlatformRequest {

    public SwitchGameModeRequest(EventBus eventBus) {
        super(eventBus, "SwitchGameModeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // GameMode.DEMO is passed to parse as its fallback mode, along with the raw mode string.
        GameMode mode = GameMode.parse(request.getString("mode"), GameMode.DEMO);
        fireEvent(new SwitchGameModeEvent(mode));
    }
}
