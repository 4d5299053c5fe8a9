/*
 * Converts the "PlatformStartFSBRequest" platform message into a StartFreeSpinsBonusEvent that
 * holds the number of free spins from the payload, fired on the bus given to the constructor.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StartFreeSpinBonusRequest extends PlatformRequest {

    public StartFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "PlatformStartFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // Unlike the volume and widget readers, no default is passed, so JMObject.getInt decides
        // what an absent "freeSpinsCount" gives; the count is forwarded as read.
        int freeSpinsCount = data.getInt("freeSpinsCount");
        fireEvent(new StartFreeSpinsBonusEvent(freeSpinsCount));
    }
}
