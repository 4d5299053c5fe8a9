/*
 * Base class for clickable bet areas on the table layout. Each area is read from a config node and
 * identified by an integer "id" and a "mask_color" parsed with WebColor. Equality and hashing use
 * the id alone, within the same concrete class, so areas can serve as map keys and set members by
 * id. Subclasses add their own fields and decide when an area counts as complex.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.WebColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseBetPlaceConfig implements IConfigItem {

    protected final Integer id;
    protected final int maskColor;

    /**
     * getMaskColor is called from this constructor. An override therefore runs before the
     * subclass's own fields are assigned.
     */
    public BaseBetPlaceConfig(JMObject<JMNode> node) {
        this.id = node.getInt("id");
        this.maskColor = getMaskColor(node);
    }

    protected int getMaskColor(JMObject<JMNode> node) {
        return WebColor.parse(node.getString("mask_color"));
    }

    /**
     * When listKey is present, its array is used and singleKey is ignored. Otherwise the single
     * integer under singleKey is wrapped in an immutable one-element list. Both branches return a
     * list the caller should not modify.
     */
    protected List<Integer> parseIntList(JMObject<JMNode> node, String singleKey, String listKey) {
        if (node.contains(listKey)) {
            JMArray<?> array = (JMArray<?>) node.get(listKey);
            return JMM.intCollection(array, new ArrayList<Integer>(array.size()));
        } else {
            return Collections.singletonList(node.getInt(singleKey));
        }
    }

    public abstract boolean isComplex();

    public Integer getId() {
        return id;
    }

    public int getMaskColor() {
        return maskColor;
    }

    /**
     * The hash is the unboxed id, matching equals. Two places of different concrete classes with
     * the same id are not equal.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BaseBetPlaceConfig other = (BaseBetPlaceConfig) obj;
        return id.equals(other.id);
    }

    @Override
    public String toString() {
        return "BaseBetPlaceConfig{" +
                "id=" + id +
                ", maskColor=" + maskColor +
                '}';
    }
}
