/*
 * Answers an autotest balance query with the current user's balance amount as a long, plus its
 * currency.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

/**
 * Handler for get balance request.
 */
public class GetClientBalance implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<JMNode>();
        // Reads the user context from GameContext, so that context must be set before this handler
        // is called.
        result.put("balance", new JMLong(GameContext.user().getBalance().getAmount()));
        result.put("currencyCode", GameContext.user().getBalance().getCurrency());
        return result;
    }
}
