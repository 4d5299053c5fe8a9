/*
 * Contract for one message handler: isApplicable tests a classifier string, and execute receives
 * the parsed message with its callback.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public interface IRequest {
    void execute(
            JMObject<JMNode> msg,
            IMessageCallback<String> callback
    );

    boolean isApplicable(String classifier);
}
