/*
 * Loads a project config from a path and builds a module config by fetching each file named in the
 * module's "jmms" array and merging every load that succeeded into one new object. Failed loads
 * are skipped, not reported. When a common config is given, the merged result is combined with a
 * copy of it, and the handler receives that final config together with the raw batch so that it
 * can still inspect the individual failures.
 */
package com.bralevo.ngm.uicore.project.loader;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;

public class BaseJmmLoader extends JmmLoader {

    public BaseJmmLoader() {
        super();
    }

    @Override
    public void loadProject(String jmp, Callback<JMObject<JMNode>> callback) {
        Resources.loadConfig(jmp, callback);
    }

    @Override
    public void loadModule(final JMObject<JMNode> config, final JMObject<JMNode> common, final ModuleLoadHandler handler) {
        JMArray jmms = (JMArray) config.get("jmms");

        Resources.loadConfigs(new Handler<Batch<String, JMObject<JMNode>>>() {
            @Override
            public void handle(Batch<String, JMObject<JMNode>> batch) {
                JMObject<JMNode> cfg = new JMBasicObject<>();
                for (Future<JMObject<JMNode>> future : batch.getItemsMap().values()) {
                    if (!future.hasException()) {
                        // Merges in whatever order the batch map iterates, so when two files set
                        // the same key, the outcome depends on that order.
                        JMM.merge(cfg, future.data());
                    }
                }
                if (common != null) {
                    // Merges into common.copy() rather than into common itself, and the result
                    // replaces cfg.
                    cfg = JMM.merge(common.copy(), cfg);
                }
                handler.onModuleLoad(cfg, batch);
            }
        }, JMM.stringArray(jmms));
    }

}
