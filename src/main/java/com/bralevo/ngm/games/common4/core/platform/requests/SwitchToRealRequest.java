/*
 * Handles the platform's switch-to-real message by firing the same SwitchGameModeEvent that
 * SwitchGameModeRequest fires, fixed to GameMode.REAL.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchToRealRequest extends PlatformRequest {

    public SwitchToRealRequest(EventBus eventBus) {
        super(eventBus, "ISwitchToReal");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // No payload is read, and unlike SwitchGameModeRequest there is no parsing and no DEMO
        // fallback: the mode is always REAL.
        fireEvent(new SwitchGameModeEvent(GameMode.REAL));
    }

}
