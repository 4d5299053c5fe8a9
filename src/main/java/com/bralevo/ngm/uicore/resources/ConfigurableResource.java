/*
 * Marker type for resources that are configured from a JMObject of JMNode values.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public interface ConfigurableResource extends Configurable<JMObject<JMNode>> {

}
