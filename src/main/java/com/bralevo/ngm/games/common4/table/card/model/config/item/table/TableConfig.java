/*
 * Reads the table layout. init parses the mandatory players array into PlayerConfig objects and
 * the mandatory non_player_bet_places object into named bet models, then derives lookup tables
 * from them. The derived maps group hand bet ids by main or split, map bet ids to the owning
 * player's id, group side-bet ids by type, and index every used bet model by id. The query methods
 * only read these maps, so init must run before any of them is called.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common4.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableConfig implements IConfigItem {

    public static final String TYPE = "table";

    public static final String INSURANCE_BET_ID = "insurance";
    public static final String WIN_BET_ID = "win";

    protected List<PlayerConfig> players;
    protected Map<String, BetPlaceModel> nonPlayerBetPlacesMap;
    protected PlayerConfig dealerConfig;

    /**
     * The MAIN and SPLIT lists hold one bet id per player, in players order, including the dealer.
     */
    protected Map<HandType, List<Integer>> handBetPlaceIdsMap;

    /**
     * Maps bet place id to player id; for the dealer only its side bets are entered.
     */
    protected Map<Integer, Integer> placeToPlayerMap;
    /**
     * Maps each side-bet type to the bet place ids of all players that have it, in player order.
     */
    protected Map<String, List<Integer>> sidePlaceToPlayerMap;

    /**
     * Used bet models keyed by bet id; when two models share an id, the one added later replaces
     * the earlier.
     */
    protected Map<Integer, BetPlaceModel> allBetModelsMap;

    @Override
    public void init(JMObject<JMNode> configObject) {
        this.players = parsePlayers(JmmUtils.getMandatoryArray(configObject, "players"));
        this.nonPlayerBetPlacesMap = parseNonPlayerBetPlaces(JmmUtils.getMandatoryNode(configObject, "non_player_bet_places"));

        // dealerConfig and the derived maps read players, so they must come after parsePlayers.
        this.dealerConfig = findDealer(players);

        this.handBetPlaceIdsMap = parseHandBetPlacesMap(players);
        this.placeToPlayerMap = parsePlaceToPlayerMap(players);
        this.sidePlaceToPlayerMap = parseSidePlacesMap(players);
        // collectAllBetModels reads the players and nonPlayerBetPlacesMap fields rather than
        // arguments, so it must run after both are assigned.
        this.allBetModelsMap = collectAllBetModels();
    }

    /**
     * Returns the first player flagged as dealer, or null when none is, so getDealerConfig can
     * return null.
     */
    protected PlayerConfig findDealer(List<PlayerConfig> players) {
        for (PlayerConfig playerConfig : players) {
            if (playerConfig.isDealer()) {
                return playerConfig;
            }
        }
        return null;
    }

    /**
     * Every field is parsed with the BetPlaceModel(parent, name) constructor, never read as a
     * plain id the way PlayerConfig does it.
     */
    protected Map<String, BetPlaceModel> parseNonPlayerBetPlaces(JMObject<JMNode> nonPlayerBetPlacesObject) {
        Map<String, BetPlaceModel> betPlacesMap = new HashMap<>();
        for (String betPlaceField : nonPlayerBetPlacesObject.fields()) {
            betPlacesMap.put(betPlaceField, new BetPlaceModel(nonPlayerBetPlacesObject, betPlaceField));
        }
        return betPlacesMap;
    }

    protected List<PlayerConfig> parsePlayers(JMArray<JMObject<JMNode>> playersArray) {
        List<PlayerConfig> players = new ArrayList<>();
        for (int i = 0; i < playersArray.size(); i++) {
            JMObject<JMNode> playerObject = playersArray.get(i);
            players.add(new PlayerConfig(playerObject));
        }
        return players;
    }

    /**
     * Player models go in first and non-player places last, so a non-player place sharing an id
     * with a player place replaces it.
     */
    protected Map<Integer, BetPlaceModel> collectAllBetModels() {
        HashMap<Integer, BetPlaceModel> map = new HashMap<>();

        for (PlayerConfig playerConfig : players) {
            putAllIfUsed(playerConfig.getHandBetModels(), map);
            putAllIfUsed(playerConfig.getSideBetModels(), map);
        }
        putNonPlayerBets(map);

        return map;
    }

    protected void putAllIfUsed(Collection<BetPlaceModel> betModels, Map<Integer, BetPlaceModel> map) {
        for (BetPlaceModel betModel : betModels) {
            putIfUsed(betModel, map);
        }
    }

    protected void putNonPlayerBets(Map<Integer, BetPlaceModel> map) {
        for (Map.Entry<String, BetPlaceModel> entry : nonPlayerBetPlacesMap.entrySet()) {
            BetPlaceModel betModel = entry.getValue();
            putIfUsed(betModel, map);
        }
    }

    protected void putIfUsed(BetPlaceModel betModel, Map<Integer, BetPlaceModel> map) {
        // Models with id NOT_USED are left out, so isInteractiveBetPlace reports false for that
        // id.
        if (betModel.getBetId() != PlayerConfig.NOT_USED) {
            map.put(betModel.getBetId(), betModel);
        }
    }

    /**
     * A player without a "bets" object adds NOT_USED to both lists, so each list still has exactly
     * one entry per player.
     */
    protected Map<HandType, List<Integer>> parseHandBetPlacesMap(List<PlayerConfig> players) {
        List<Integer> mainBetIds = new ArrayList<>();
        List<Integer> splitBetIds = new ArrayList<>();

        for (PlayerConfig player : players) {
            mainBetIds.add(player.getMainBetId());
            splitBetIds.add(player.getSplitBetId());
        }

        Map<HandType, List<Integer>> map = new EnumMap(HandType.class);
        map.put(HandType.MAIN, mainBetIds);
        map.put(HandType.SPLIT, splitBetIds);

        return map;
    }

    protected Map<Integer, Integer> parsePlaceToPlayerMap(List<PlayerConfig> players) {
        Map<Integer, Integer> betPlacesMap = new HashMap<>();
        for (PlayerConfig player : players) {
            final int playerId = player.getId();
            // Later puts overwrite earlier ones, so an id shared by two places maps to the player
            // processed last.
            if (!player.isDealer()) {
                betPlacesMap.put(player.getMainBetId(), playerId);
                betPlacesMap.put(player.getSplitBetId(), playerId);
            }
            for (BetPlaceModel betPlace : player.getSideBetModels()) {
                betPlacesMap.put(betPlace.getBetId(), playerId);
            }
        }
        return betPlacesMap;
    }

    protected Map<String, List<Integer>> parseSidePlacesMap(List<PlayerConfig> players) {
        Map<String, List<Integer>> sideBetIdsMapPerType = new HashMap<>();

        for (PlayerConfig playerConfig : players) {
            Map<String, BetPlaceModel> sideBetsMap = playerConfig.getSideBetsMap();
            for (Map.Entry<String, BetPlaceModel> entry : sideBetsMap.entrySet()) {
                // A type's list is created the first time that type appears, and ids are appended
                // in player order.
                List<Integer> sideBetIdsList = sideBetIdsMapPerType.get(entry.getKey());
                if (sideBetIdsList == null) {
                    sideBetIdsList = new ArrayList<>();
                    sideBetIdsMapPerType.put(entry.getKey(), sideBetIdsList);
                }

                sideBetIdsList.add(entry.getValue().getBetId());
            }
        }

        return sideBetIdsMapPerType;
    }

    public List<PlayerConfig> getPlayers() {
        return players;
    }

    public PlayerConfig getDealerConfig() {
        return dealerConfig;
    }

    /**
     * Scans the types one by one and returns the first whose list contains the id, or null when
     * none does; the HashMap's iteration order decides which type is found if an id is listed
     * under two types.
     */
    public String getSideBetType(int betPlaceId) {
        Set<Map.Entry<String, List<Integer>>> entries = sidePlaceToPlayerMap.entrySet();

        for (Map.Entry<String, List<Integer>> entry : entries) {
            List<Integer> ids = entry.getValue();
            if (ids.contains(betPlaceId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean isMainHandBetPlace(int betPlaceId) {
        // Only MAIN ids count, so a split bet place id returns false here.
        return handBetPlaceIdsMap.get(HandType.MAIN).contains(betPlaceId);
    }

    public boolean isSideBetPlace(int betPlaceId) {
        return getSideBetType(betPlaceId) != null;
    }

    public boolean isInteractiveBetPlace(int betPlaceId) {
        // containsKey guards the get, because an unknown id would return null and the
        // isInteractive call would throw.
        return this.allBetModelsMap.containsKey(betPlaceId) && this.allBetModelsMap.get(betPlaceId).isInteractive();
    }

    public Integer getPlayerIdByBetPlaceId(int betPlaceId) {
        // Returns null for an id with no owner, including the dealer's hand bet places, so the
        // result must be checked before unboxing.
        return placeToPlayerMap.get(betPlaceId);
    }

    public List<Integer> getSideBetPlaceIds(String type) {
        // Returns null for a type that no player has.
        return sidePlaceToPlayerMap.get(type);
    }

    public Map<String, BetPlaceModel> getNonPlayerBetPlacesMap() {
        return nonPlayerBetPlacesMap;
    }

    public int getNonPlayerBetPlaceId(String betPlaceName) {
        BetPlaceModel betPlaceModel = this.nonPlayerBetPlacesMap.get(betPlaceName);
        // An unknown name yields NOT_USED instead of null.
        return betPlaceModel != null ? betPlaceModel.getBetId() : PlayerConfig.NOT_USED;
    }
}
