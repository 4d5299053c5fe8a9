package com.bralevo.ngm.uicore.project.configs;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Strategy that expands a prototype reference into a full node description.
 */
public interface PrototypeProcessor {

    /**
     * Apply prototype {@code prototype} to target {@code node}
     *
     * @param prototype prototype
     * @param node      target node
     * @return node with applied prototype data
     */
    JMObject<JMNode> proceedProto(JMNode prototype, JMObject<JMNode> node);
}
