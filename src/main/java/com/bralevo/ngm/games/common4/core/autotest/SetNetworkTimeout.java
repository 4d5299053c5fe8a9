/*
 * Reads the integer "timeout" field of the request and passes it to Network's server timeout
 * object, then replies {"result":"ok"}. The reply is the same whatever value was sent, and
 * Network's timeout object must already be set.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class SetNetworkTimeout implements TestRequestHandler {

    @SuppressWarnings("rawtypes")
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> msg) {
        Integer timeout = msg.getInt("timeout");
        Network.getTimeout().setTimeout(timeout);
        return new JMBasicObject<>("result", new JMText("ok"));
    }
}
