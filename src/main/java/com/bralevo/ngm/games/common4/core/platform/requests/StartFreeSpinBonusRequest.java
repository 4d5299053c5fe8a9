/*
 * Turns the platform's free-spins bonus start message into a StartFreeSpinsBonusEvent that carries
 * the spin count, fired on the event bus given at construction.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StartFreeSpinBonusRequest extends PlatformRequest {

    public StartFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "PlatformStartFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The count comes from the freeSpinsCount key, read with no default, and is passed on
        // unchanged.
        int freeSpinCount = request.getInt("freeSpinsCount");
        fireEvent(new StartFreeSpinsBonusEvent(freeSpinCount));
    }
}
