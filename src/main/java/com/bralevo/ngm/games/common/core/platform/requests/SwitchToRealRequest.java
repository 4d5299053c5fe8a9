/*
 * Answers the "ISwitchToReal" platform message by firing SwitchGameModeEvent with GameMode.REAL.
 * It reuses the event type of SwitchGameModeRequest, so one set of listeners serves both messages.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchToRealRequest extends PlatformRequest {

    public SwitchToRealRequest(EventBus eventBus) {
        super(eventBus, "ISwitchToReal");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The payload is ignored; the target mode is always REAL.
        fireEvent(new SwitchGameModeEvent(GameMode.REAL));
    }
}
