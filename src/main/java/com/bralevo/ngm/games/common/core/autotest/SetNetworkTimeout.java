/*
 * Applies the timeout value from an autotest request to the shared server timeout and acknowledges
 * it.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

/**
 * Handler for set network timeout request.
 */
public class SetNetworkTimeout implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        Integer timeout = request.getInt("timeout");
        Network.getTimeout().setTimeout(timeout);

        // Replies ok once setTimeout returns, without reading the stored value back.
        return new JMBasicObject<JMNode>("result", new JMText("ok"));
    }
}
