/*
 * Builds one seat's settings from a player object in the constructor: its id, main and split hand
 * ids, the bet models for those hands, dealer and community flags, and side-bet models by type.
 * Every field is final and set once. A missing "bets" object yields two models with id NOT_USED,
 * and a missing "side_bets" object yields an empty unmodifiable map. TableConfig reads these
 * instances to build its lookup tables.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.table;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerConfig {

    /**
     * Marks an absent split hand or bet place; TableConfig skips bet models with this id when
     * indexing them.
     */
    public static final int NOT_USED = -1;

    protected final int id;

    protected final int mainHandId;
    protected final int splitHandId;

    protected final BetPlaceModel mainBetModel;
    protected final BetPlaceModel splitBetModel;

    protected final boolean dealer;
    protected final boolean community;

    protected final Map<String, BetPlaceModel> sideBetIdsMap;

    public PlayerConfig(JMObject<JMNode> playerObject) {
        this.id = playerObject.getInt("id");

        JMObject<JMNode> handsObject = (JMObject<JMNode>) playerObject.get("hands");
        this.mainHandId = handsObject.getInt("main");
        // A player without a "split" hand gets NOT_USED instead of a failed read.
        this.splitHandId = handsObject.getInt("split", NOT_USED);

        JMObject<JMNode> betsObject = (JMObject<JMNode>) playerObject.get("bets");
        Boolean defaultValue = false;
        if (betsObject != null) {
            this.mainBetModel = createBetPlaceModel(betsObject, "main");
            this.splitBetModel = createBetPlaceModel(betsObject, "split");
        } else {
            // Both placeholder models carry NOT_USED, so TableConfig.collectAllBetModels leaves
            // them out.
            this.mainBetModel = new BetPlaceModel(NOT_USED, false);
            this.splitBetModel = new BetPlaceModel(NOT_USED, false);
        }

        // Both flags default to false when the field is absent.
        this.dealer = playerObject.getBoolean("dealer", defaultValue);
        this.community = playerObject.getBoolean("community", defaultValue);

        // When getNode yields null, parseSideBetsIds turns it into an empty map.
        this.sideBetIdsMap = parseSideBetsIds(JmmUtils.getNode(playerObject, "side_bets"));
    }

    protected Map<String, BetPlaceModel> parseSideBetsIds(JMObject<JMNode> sideBetsObject) {
        if (sideBetsObject == null) {
            return Collections.emptyMap();
        }

        Map<String, BetPlaceModel> map = new HashMap<>();
        // A HashMap keeps no stable order, so side-bet models come back from getSideBetModels in
        // no fixed order.
        for (String sideBetType : sideBetsObject.fields()) {
            map.put(sideBetType, createBetPlaceModel(sideBetsObject, sideBetType));
        }
        return map;
    }

    protected BetPlaceModel createBetPlaceModel(JMObject<JMNode> parent, String fieldName) {
        // A plain value such as "main": 5 becomes a model with bet id 5 and true as its second
        // argument; anything else, such as a nested object, is passed to the BetPlaceModel
        // constructor to parse.
        if (JMHelper.isValue(parent.get(fieldName))) {
            int betId = parent.getInt(fieldName);
            return new BetPlaceModel(betId, true);
        } else {
            return new BetPlaceModel(parent, fieldName);
        }
    }

    public int getId() {
        return id;
    }

    public int getMainHandId() {
        return mainHandId;
    }

    public int getSplitHandId() {
        return splitHandId;
    }

    /**
     * Always two elements, main first and split second, even when either one has id NOT_USED.
     */
    public List<BetPlaceModel> getHandBetModels() {
        return Arrays.asList(mainBetModel, splitBetModel);
    }

    /**
     * Returns the map's live values view; in the empty case from parseSideBetsIds the view cannot
     * be modified.
     */
    public Collection<BetPlaceModel> getSideBetModels() {
        return sideBetIdsMap.values();
    }

    public Map<String, BetPlaceModel> getSideBetsMap() {
        return sideBetIdsMap;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isCommunity() {
        return community;
    }

    public Integer getMainBetId() {
        return mainBetModel.getBetId();
    }

    public int getSplitBetId() {
        return splitBetModel.getBetId();
    }
}
