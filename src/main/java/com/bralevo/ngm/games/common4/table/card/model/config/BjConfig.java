/*
 * Blackjack table configuration. setup first builds read-only config items from the project
 * section "configs", each initialised from the matching child of node, and then runs
 * BjConfigParser over the same node, so an override of parse can already read items.
 */
package com.bralevo.ngm.games.common4.table.card.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;

import java.util.Collections;
import java.util.Map;

public class BjConfig extends TableGameConfiguration {

    protected Map<String, IConfigItem> itemsMap;

    @Override
    public void setup(JMObject<JMNode> node) {
        itemsMap = Collections.unmodifiableMap(new ConfigFactory("configs", node).getMap());
        parse(node);
    }

    protected void parse(JMObject<JMNode> node) {
        new BjConfigParser(node).parse(this);
    }

    /**
     * The cast is unchecked, and an unknown type returns null.
     */
    public <T extends IConfigItem> T getConfigItem(String type) {
        return (T) itemsMap.get(type);
    }


}
