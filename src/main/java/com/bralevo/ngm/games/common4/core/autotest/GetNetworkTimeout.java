/*
 * Returns the current server timeout from Network as {"timeout": <int>} without reading the
 * request. Network.setTimeout must have been called before a request arrives, because the handler
 * calls straight into the stored timeout object.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetNetworkTimeout implements TestRequestHandler {

    @SuppressWarnings("rawtypes")
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> msg) {
        int timeout = Network.getTimeout().getTimeout();
        return new JMBasicObject<>("timeout", new JMInt(timeout));
    }
}
