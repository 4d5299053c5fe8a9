/*
 * Creates the config items listed in a project config section, then calls init on each one with
 * the child of configNode under the same key. This happens after super returns because the base
 * constructor builds the map first.
 */
package com.bralevo.ngm.games.common4.table.card.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.Map;

public class ConfigFactory extends DynamicFactory<IConfigItem> {

    public ConfigFactory(String configName, JMObject<JMNode> configNode) {
        super(configName);
        for (Map.Entry<String, IConfigItem> entry : map.entrySet()) {
            JMObject<JMNode> node = JmmUtils.getMandatoryNode(configNode, entry.getKey());
            entry.getValue().init(node);
        }
    }
}
