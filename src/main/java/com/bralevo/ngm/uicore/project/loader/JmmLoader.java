/*
 * Abstract contract for loading a project config from a path and building a module config, with
 * results delivered through a Callback or a ModuleLoadHandler.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;

public abstract class JmmLoader {

    public abstract void loadProject(String path, Callback<JMObject<JMNode>> callback);

    public abstract void loadModule(JMObject<JMNode> config, JMObject<JMNode> common, ModuleLoadHandler handler);

    public interface ModuleLoadHandler {
        /**
         * Receives the built config along with the batch of individual load results, so callers
         * can see which files failed.
         */
        void onModuleLoad(JMObject<JMNode> config, Batch<String, JMObject<JMNode>> batch);
    }
}
