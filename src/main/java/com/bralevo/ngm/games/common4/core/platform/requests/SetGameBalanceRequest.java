/*
 * Passes a balance sent by the platform on as a SetGameBalanceEvent on the injected event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SetGameBalanceRequest extends PlatformRequest {

    public SetGameBalanceRequest(EventBus eventBus) {
        super(eventBus, "ISetGameBalanceRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // "amount" is read as a Double and cut to a long by longValue, which drops the fraction:
        // 150.75 becomes 150, and -2.5 becomes -2.
        fireEvent(new SetGameBalanceEvent(data.getDouble("amount").longValue()));
    }
}
