/*
 * Forwards the "UpdateFSBRequest" platform message as an UpdateFreeSpinsBonusEvent carrying a
 * free-spin count. It uses a different event type from StartFreeSpinBonusRequest, so listeners can
 * tell an update from a start.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class UpdateFreeSpinBonusRequest extends PlatformRequest {

    public UpdateFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "UpdateFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // getInt is called without a default, so JMObject itself decides what happens when
        // "freeSpinsCount" is absent.
        int freeSpinsCount = data.getInt("freeSpinsCount");
        fireEvent(new UpdateFreeSpinsBonusEvent(freeSpinsCount));
    }
}
