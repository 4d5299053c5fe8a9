/*
 * Answers an autotest balance request from the current user's balance in GameContext. The reply
 * holds the amount as a long under "balance" and the currency under "currencyCode", and the
 * request message is not read. GameContext must already hold a user context, since user() is
 * dereferenced directly.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetClientBalance implements TestRequestHandler {

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public JMObject<JMNode> handleRequest(JMObject<JMNode> msg) {
        JMObject response = new JMBasicObject<>();
        response.put("balance", new JMLong(GameContext.user().getBalance().getAmount()));
        response.put("currencyCode", GameContext.user().getBalance().getCurrency());
        return response;
    }
}
