/*
 * Passes "ISetGameBalanceRequest" messages on as a SetGameBalanceEvent on the given bus, with the
 * "amount" value converted to a long.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SetGameBalanceRequest extends PlatformRequest {
    public SetGameBalanceRequest(EventBus eventBus) {
        super(eventBus, "ISetGameBalanceRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // Converting the double amount with longValue truncates toward zero: 12.9 becomes 12 and
        // -3.7 becomes -3.
        fireEvent(new SetGameBalanceEvent(message.getDouble("amount").longValue()));
    }
}
