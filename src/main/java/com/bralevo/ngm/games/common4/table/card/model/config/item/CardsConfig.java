/*
 * Reads card dealing and layout settings plus a per-rank score table from a config section.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.EnumMap;
import java.util.Map;

public class CardsConfig implements IConfigItem {

    public static final String TYPE = "cards";

    protected int cardsForEachHand;
    protected float deckAngle;
    protected float packShear;
    protected float splitScale;
    protected Map<Card.Rank, Integer> rankScoresMap;

    @Override
    public void init(JMObject<JMNode> node) {
        cardsForEachHand = node.getInt("cards_dealt_for_hand");
        splitScale = node.getFloat("split_scale");
        packShear = node.getFloat("pack_shear");
        deckAngle = node.getFloat("deck_angle");
        // rank_scores must be an object node, and its fields become the rank score map.
        rankScoresMap = parseRankScoresMap(JmmUtils.getMandatoryNode(node, "rank_scores"));
    }

    /**
     * Each key is upper-cased and resolved with Card.Rank.valueOf, so "ace" is looked up as ACE
     * and a name matching no rank throws IllegalArgumentException. The EnumMap iterates in rank
     * declaration order and has no entry for a rank the config omits.
     */
    protected Map<Card.Rank, Integer> parseRankScoresMap(JMObject<JMNode> node) {
        Map<Card.Rank, Integer> result = new EnumMap<>(Card.Rank.class);
        for (String key : node.fields()) {
            result.put(Card.Rank.valueOf(key.toUpperCase()), node.getInt(key));
        }
        return result;
    }

    public float getSplitScale() {
        return splitScale;
    }

    public float getPackShear() {
        return packShear;
    }

    public float getDeckAngle() {
        return deckAngle;
    }

    public int getCardsForEachHand() {
        return cardsForEachHand;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Card.Rank, Integer> getRankScoresMap() {
        return rankScoresMap;
    }
}
