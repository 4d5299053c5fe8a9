/*
 * Contract for inbound platform messages: isApplicable tests a classifier, then execute receives
 * the parsed message and the caller's callback.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public interface IRequest {

    boolean isApplicable(String classifier);

    void execute(JMObject<JMNode> jmm, IMessageCallback<String> messageCallback);
}
