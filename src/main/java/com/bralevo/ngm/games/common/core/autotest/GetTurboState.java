/*
 * Answers an autotest query with the turbo flag from the game settings.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

/**
 * Handler for get turbo state message.
 */
public class GetTurboState implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // The boolean goes out as text, so the reply holds result set to "true" or "false" rather
        // than a boolean node.
        return new JMBasicObject<JMNode>("result", new JMText(String.valueOf(GameContext.settings().isTurbo())));
    }
}
