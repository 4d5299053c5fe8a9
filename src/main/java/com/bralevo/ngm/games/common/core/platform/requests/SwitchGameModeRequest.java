/*
 * Maps the "SwitchGameModeRequest" platform message to a SwitchGameModeEvent whose mode is parsed
 * from the payload's "mode" string, fired on the supplied event bus.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchGameModeRequest extends PlatformRequest {

    public SwitchGameModeRequest(EventBus eventBus) {
        super(eventBus, "SwitchGameModeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // GameMode.DEMO is handed to GameMode.parse alongside the raw string. SwitchToRealRequest
        // fires the same event type with a fixed mode instead.
        GameMode mode = GameMode.parse(data.getString("mode"), GameMode.DEMO);
        fireEvent(new SwitchGameModeEvent(mode));
    }
}
