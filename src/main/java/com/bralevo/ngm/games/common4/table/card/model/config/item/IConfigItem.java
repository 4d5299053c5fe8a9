/*
 * Config sections that DynamicFactory creates by class name and that receive their section node
 * through init.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IConfigItem {

    void init(JMObject<JMNode> node);
}
