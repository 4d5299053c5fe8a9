/*
 * Answers an autotest request by having the current slot game state write itself into a new empty
 * object, which is returned directly; the request input is not read.
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetGameState implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> input) {
        JMBasicObject<JMNode> result = new JMBasicObject<>();
        SlotGame.state().writeState(result);
        return result;
    }
}
