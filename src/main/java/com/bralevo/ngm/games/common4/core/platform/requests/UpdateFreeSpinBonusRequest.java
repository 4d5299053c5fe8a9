/*
 * Mirrors StartFreeSpinBonusRequest under its own identifier, reading the same freeSpinsCount key
 * but firing an UpdateFreeSpinsBonusEvent instead of a start event.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class UpdateFreeSpinBonusRequest extends PlatformRequest {

    public UpdateFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "UpdateFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The key name is the same as in the start request, so both messages share one payload
        // shape for the count.
        int freeSpinCount = request.getInt("freeSpinsCount");
        fireEvent(new UpdateFreeSpinsBonusEvent(freeSpinCount));
    }
}
