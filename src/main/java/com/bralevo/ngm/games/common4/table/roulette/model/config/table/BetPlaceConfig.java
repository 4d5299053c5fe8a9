/*
 * Describes one ordinary bet area. It records the pockets it covers, its bet type and the ids of
 * the places stroked with it. The pockets come from either a "pockets" array or a single "pocket"
 * value. The area counts as complex when it covers more than one pocket.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.List;

public class BetPlaceConfig extends BaseBetPlaceConfig implements IConfigItem {

    protected final List<Integer> pockets;
    protected final List<Integer> strokePlaceIds;
    protected final BetType betType;

    public BetPlaceConfig(JMObject<JMNode> node) {
        super(node);
        this.pockets = parseIntList(node, "pocket", "pockets");
        // The type string is upper-cased and then resolved with BetType.valueOf. An unknown type
        // throws IllegalArgumentException and aborts parsing of the whole table.
        this.betType = BetType.valueOf(node.getString("type").toUpperCase());
        this.strokePlaceIds = JmmUtils.getIntList(node, "stroke_ids");
    }

    public List<Integer> getPockets() {
        return pockets;
    }

    public List<Integer> getStrokePlaceIds() {
        return strokePlaceIds;
    }

    public BetType getBetType() {
        return betType;
    }

    /**
     * A place given with a single "pocket" always has one element, so it is never complex. Only a
     * "pockets" array with two or more entries makes it complex.
     */
    @Override
    public boolean isComplex() {
        return pockets != null && pockets.size() > 1;
    }

    @Override
    public String toString() {
        return "BetPlaceConfig{" +
                "id=" + id +
                ", maskColor=" + maskColor +
                ", pockets=" + pockets +
                ", strokePlaceIds=" + strokePlaceIds +
                ", betType='" + betType +
                "\', complexBet=" + isComplex() + '}';
    }
}
