/*
 * Answers an autotest query with the current server timeout as an int under the key timeout.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

/**
 * Handler for get network timeout request.
 */
public class GetNetworkTimeout implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // Needs Network.setTimeout to have been called first, since getTimeout returns whatever
        // was last stored.
        int result = Network.getTimeout().getTimeout();
        return new JMBasicObject<JMNode>("timeout", new JMInt(result));
    }
}
