/*
 * Reports whether turbo mode is on by reading GameContext settings. The boolean is sent as text
 * under "result", so the reply is {"result":"true"} or {"result":"false"}. The request is ignored,
 * and settings must already be set.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetTurboState implements TestRequestHandler {

    @SuppressWarnings("rawtypes")
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> msg) {
        boolean turboState = GameContext.settings().isTurbo();
        return new JMBasicObject<>("result", new JMText(String.valueOf(turboState)));
    }
}
