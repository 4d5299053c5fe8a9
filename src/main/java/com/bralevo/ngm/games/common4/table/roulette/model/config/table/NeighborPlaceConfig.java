/*
 * Describes a neighbour-bet area. Besides its own id and position, it lists child positions and
 * child ids, which TableConfig uses to relate ordinary bet places to the neighbour places
 * containing them. The area counts as complex when it has more than one child position.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class NeighborPlaceConfig extends BaseBetPlaceConfig implements IComplexPlaceConfig, IConfigItem  {

    protected final List<Integer> childPositions;
    protected final List<Integer> childIds;
    protected final int position;

    /**
     * The "position" and "id" keys serve two purposes. They set the place's own values, and they
     * also act as the single-element fallback when "positions" or "ids" is absent. For example,
     * {id: 7, position: 3} with no arrays gives childIds [7] and childPositions [3].
     */
    public NeighborPlaceConfig(JMObject<JMNode> node) {
        super(node);
        this.childPositions = parseIntList(node, "position", "positions");
        this.childIds = parseIntList(node, "id", "ids");
        this.position = node.getInt("position");
    }

    public int getPosition() {
        return position;
    }

    public List<Integer> getChildPositions() {
        return childPositions;
    }

    public List<Integer> getChildIds() {
        return childIds;
    }

    /**
     * Both first-element getters rely on the child lists never being empty, which holds when a
     * single key is the fallback.
     */
    public Integer getFirstPosition() {
        return childPositions.get(0);
    }

    public Integer getFirstId() {
        return childIds.get(0);
    }

    /**
     * A place built from a single "position" value has one child position, so it is never complex.
     */
    @Override
    public boolean isComplex() {
        return childPositions.size() > 1;
    }


    @Override
    public String toString() {
        return "NeighborPlaceConfig{" +
                "childPositions=" + childPositions +
                ", childIds=" + childIds +
                ", position=" + position +
                '}';
    }
}
