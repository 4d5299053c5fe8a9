/*
 * Resource factory whose only addition is copying the map id into an object config that lacks an
 * "id" key, before the inherited setup builds the resource.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class LoadableResourceFactory <T extends LoadableResource> extends ResourceFactory<T> {

    public LoadableResourceFactory(Class<? extends T> instanceClass, String defGroup) {
        super(instanceClass, defGroup);
    }

    @Override
    protected T setupResource(String id, JMNode c) {
        if (c.nodeType().isObject()) {
            JMObject<JMNode> o = (JMObject<JMNode>) c;
            // Set id if not defined
            if (!o.contains(LoadableResource.CFG.ID)) {
                // Writes into the caller's config node, so the id stays there afterwards.
                o.put(LoadableResource.CFG.ID, id);
            }
        }
        return super.setupResource(id, c);
    }

}
