/*
 * Before normal panel setup, takes the "configs" object out of the incoming config and merges into
 * the config each entry named by getSelectedConfigs, in the order returned, so the base setup sees
 * the merged result without the "configs" key.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

/**
 * Common class for configs
 * contains "configs" field in config and
 * merge selected config if getSelectedConfigs != null
 */
public abstract class MergeConfigPanel extends Panel {

    protected JMObject<JMNode> _configs;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains("configs")) {
            _configs = JMM.toObject(cfg.get("configs"));
            cfg.remove("configs");

            List<String> configs = getSelectedConfigs();
            if (configs != null && !configs.isEmpty()) {
                for (String constraint : configs) {
                    if (_configs.contains(constraint)) {
                        JMM.merge(cfg, (JMObject) _configs.get(constraint));
                    }
                }
            }
        }
        super.setup(cfg);
    }

    /**
     * Names of entries in "configs" to merge; null or an empty list merges nothing, and names
     * absent from "configs" are skipped.
     */
    protected abstract List<String> getSelectedConfigs();
}
