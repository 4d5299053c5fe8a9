/*
 * Builds the roulette table layout model from a config node. It holds the pocket grid, the pocket
 * groups for named bets, the colour assignments and the bet areas, with lookups by mask colour and
 * by id. The constructor fills these maps in a fixed order. Once both bet places and neighbour
 * places are known, it derives, for each bet place id, the neighbour places whose child ids
 * include it. Factory methods and an empty hook let subclasses substitute place types or read
 * extra keys.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfig implements IConfigItem {

    /**
     * Rows follow the order of the config array, and every row has the first row's length.
     */
    protected final int[][] pocketsMatrix;
    protected final int[] tierPockets;
    protected final int[] orphelinsPockets;
    protected final int[] voisinsDuZeroPockets;
    protected final int defaultNeighborsCount;
    protected final Map<PocketColor, int[]> colorPocketsMap;
    protected final Map<Integer, PocketColor> pocketColorsMap;
    /**
     * Keyed by mask colour, while betPlaceIdsMap holds the same objects keyed by id.
     */
    protected final Map<Integer, BetPlaceConfig> betPlaceColorsMap;
    protected final Map<Integer, BetPlaceConfig> betPlaceIdsMap;
    protected final List<NeighborPlaceConfig> neighborConfigsList;
    protected final Map<Integer, NeighborPlaceConfig> neighborPlaceColorsMap;
    protected final Map<Integer, NeighborPlaceConfig> neighborPlaceIdsMap;
    /**
     * Maps a bet place id to neighbour place ids in descending order. Bet places that belong to no
     * neighbour place have no entry.
     */
    protected Map<Integer, ArrayList<Integer>> intersectedBetPlaceIdsMap;

    /**
     * The order of steps matters. betPlaceIdsMap is built from the colour map, so a bet place
     * dropped by a duplicate mask colour is missing from both maps. The neighbour maps are filled
     * before the subclass hook runs. The intersection map is built last because it reads both
     * betPlaceIdsMap and neighborPlaceIdsMap.
     */
    public TableConfig(JMObject<JMNode> node) {
        this.pocketsMatrix = parsePocketsMatrix(JmmUtils.getMandatoryArray(node, "pockets_matrix"));
        this.tierPockets = JMM.intArray(JmmUtils.getMandatoryArray(node, "tier"));
        this.orphelinsPockets = JMM.intArray(JmmUtils.getMandatoryArray(node, "orphelins"));
        this.voisinsDuZeroPockets = JMM.intArray(JmmUtils.getMandatoryArray(node, "voisins_du_zero"));
        this.defaultNeighborsCount = node.getInt("def_neighbors_count", 2);
        this.colorPocketsMap = parseColorPockets(JmmUtils.getMandatoryNode(node, "pocket_colors"));
        this.pocketColorsMap = parsePocketColors(JmmUtils.getMandatoryNode(node, "pocket_colors"));
        this.betPlaceColorsMap = parseBetPlaceColorsMap(JmmUtils.getMandatoryArray(node, "bet_places"));
        this.betPlaceIdsMap = createBetPlaceIdsMap(betPlaceColorsMap);
        this.neighborConfigsList = parseNeighborConfigs(JmmUtils.getMandatoryArray(node, "neighbor_bet_places"));
        this.neighborPlaceColorsMap = new HashMap<>();
        this.neighborPlaceIdsMap = new HashMap<>();
        // If two neighbour places share a mask colour or an id, the later one in the list replaces
        // the earlier one in that map. Both still remain in neighborConfigsList.
        for (NeighborPlaceConfig neighborPlaceConfig : neighborConfigsList) {
            neighborPlaceColorsMap.put(neighborPlaceConfig.getMaskColor(), neighborPlaceConfig);
            neighborPlaceIdsMap.put(neighborPlaceConfig.getId(), neighborPlaceConfig);
        }
        parseCustomTablesConfig(node);
        this.intersectedBetPlaceIdsMap = createIntersectedBetPlaceIdsMap();
    }

    /**
     * The column count comes from the first row. Any entries past that count in later rows are
     * ignored.
     */
    protected int[][] parsePocketsMatrix(JMArray<JMObject<JMNode>> matrixArray) {
        int rowsCount = matrixArray.size();
        int colsCount = ((JMArray<?>) (JMNode) matrixArray.get(0)).size();
        int[][] matrix = new int[rowsCount][colsCount];
        for (int i = 0; i < rowsCount; i++) {
            JMArray<?> row = (JMArray<?>) (JMNode) matrixArray.get(i);
            for (int j = 0; j < colsCount; j++) {
                matrix[i][j] = row.getInt(j);
            }
        }
        return matrix;
    }

    /**
     * Every PocketColor gets an entry, holding the pockets listed under the colour's id.
     */
    protected Map<PocketColor, int[]> parseColorPockets(JMObject<JMNode> colorPocketsNode) {
        Map<PocketColor, int[]> map = new HashMap<>();
        for (PocketColor pocketColor : PocketColor.values()) {
            map.put(pocketColor, JMM.intArray(JmmUtils.getArray(colorPocketsNode, pocketColor.id())));
        }
        return map;
    }

    /**
     * Inverts the colour lists into a pocket-to-colour lookup. If a pocket appears under two
     * colours, the colour whose enum constant comes later wins.
     */
    protected Map<Integer, PocketColor> parsePocketColors(JMObject<JMNode> colorPocketsNode) {
        Map<Integer, PocketColor> map = new HashMap<>();
        for (PocketColor pocketColor : PocketColor.values()) {
            JMArray<JMNode> pockets = (JMArray<JMNode>) colorPocketsNode.get(pocketColor.id());
            for (int i = 0; i < pockets.size(); i++) {
                map.put(pockets.getInt(i), pocketColor);
            }
        }
        return map;
    }

    /**
     * When two bet places share a mask colour, the later one overwrites the earlier one.
     */
    protected Map<Integer, BetPlaceConfig> parseBetPlaceColorsMap(JMArray<JMObject<JMNode>> betPlaceNodes) {
        Map<Integer, BetPlaceConfig> map = new HashMap<>();
        for (int i = 0; i < betPlaceNodes.size(); i++) {
            BetPlaceConfig config = createBetPlaceConfig(betPlaceNodes.get(i));
            map.put(config.getMaskColor(), config);
        }
        return map;
    }

    protected BetPlaceConfig createBetPlaceConfig(JMObject<JMNode> node) {
        return new BetPlaceConfig(node);
    }

    /**
     * Built from the colour map's values, so duplicate ids also collapse to a single entry.
     */
    protected Map<Integer, BetPlaceConfig> createBetPlaceIdsMap(Map<Integer, BetPlaceConfig> betPlaceColorsMap) {
        Map<Integer, BetPlaceConfig> betPlaceIdsMap = new HashMap<>();
        Collection<BetPlaceConfig> configs = betPlaceColorsMap.values();
        for (BetPlaceConfig config : configs) {
            betPlaceIdsMap.put(config.getId(), config);
        }
        return betPlaceIdsMap;
    }

    protected List<NeighborPlaceConfig> parseNeighborConfigs(JMArray<JMObject<JMNode>> neighborNodes) {
        List<NeighborPlaceConfig> list = new ArrayList<>(neighborNodes.size());
        for (int i = 0; i < neighborNodes.size(); i++) {
            list.add(createNeighborPlaceConfig(neighborNodes.get(i)));
        }
        return list;
    }

    protected NeighborPlaceConfig createNeighborPlaceConfig(JMObject<JMNode> node) {
        return new NeighborPlaceConfig(node);
    }

    /**
     * Both the keys and the values are upper-cased. An unknown key throws
     * IllegalArgumentException, and a null node gives an immutable empty map.
     */
    public Map<BetType, String> parseBetTypesNameMap(JMObject<JMNode> node) {
        if (node != null) {
            Map<BetType, String> betTypesNameMap = new HashMap<>();
            for (String name : node.fields()) {
                betTypesNameMap.put(BetType.valueOf(name.toUpperCase()), node.getString(name).toUpperCase());
            }
            return betTypesNameMap;
        }
        return Collections.emptyMap();
    }

    public int[][] getPocketsMatrix() {
        return pocketsMatrix;
    }

    public int[] getTierPockets() {
        return tierPockets;
    }

    public int[] getOrphelinsPockets() {
        return orphelinsPockets;
    }

    public int[] getVoisinsDuZeroPockets() {
        return voisinsDuZeroPockets;
    }

    public Map<PocketColor, int[]> getColorPocketsMap() {
        return colorPocketsMap;
    }

    public Map<Integer, PocketColor> getPocketColorsMap() {
        return pocketColorsMap;
    }

    public Map<Integer, BetPlaceConfig> getBetPlaceColorsMap() {
        return betPlaceColorsMap;
    }

    public Map<Integer, BetPlaceConfig> getBetPlaceIdsMap() {
        return betPlaceIdsMap;
    }

    public List<NeighborPlaceConfig> getNeighborConfigsList() {
        return neighborConfigsList;
    }

    public Map<Integer, NeighborPlaceConfig> getNeighborPlaceColorsMap() {
        return neighborPlaceColorsMap;
    }

    public Map<Integer, NeighborPlaceConfig> getNeighborPlaceIdsMap() {
        return neighborPlaceIdsMap;
    }

    public Map<Integer, ArrayList<Integer>> getIntersectedBetPlaceIdsMap() {
        return intersectedBetPlaceIdsMap;
    }

    /**
     * The map is keyed by each bet place id. Its value lists the neighbour places that contain
     * that id, with the largest neighbour id first. For example, if bet place 5 is a child of
     * neighbour places 101 and 103, the entry is 5 → [103, 101]. A bet place with no containing
     * neighbour gets no entry.
     */
    protected Map<Integer, ArrayList<Integer>> createIntersectedBetPlaceIdsMap() {
        Map<Integer, ArrayList<Integer>> intersectedBetPlaceIdsMap = new HashMap<>();
        for (Integer betPlaceId : betPlaceIdsMap.keySet()) {
            ArrayList<Integer> intersectedBetPlaceIds = new ArrayList<>();
            findIntersectedBetPlaces(intersectedBetPlaceIds, betPlaceId);
            if (!intersectedBetPlaceIds.isEmpty()) {
                Collections.sort(intersectedBetPlaceIds, Collections.reverseOrder());
                intersectedBetPlaceIdsMap.put(betPlaceId, intersectedBetPlaceIds);
            }
        }
        return intersectedBetPlaceIdsMap;
    }

    /**
     * Scans every neighbour place for each call, so building the whole map costs the number of bet
     * places times the number of neighbour places.
     */
    protected void findIntersectedBetPlaces(ArrayList<Integer> intersectedIdsList, Integer placeId) {
        for (Map.Entry<Integer, NeighborPlaceConfig> entry : neighborPlaceIdsMap.entrySet()) {
            if (entry.getValue().getChildIds().contains(placeId)) {
                intersectedIdsList.add(entry.getKey());
            }
        }
    }

    public int getDefaultNeighborsCount() {
        return defaultNeighborsCount;
    }

    /**
     * This hook does nothing here. Overrides run after the neighbour maps are filled and before
     * the intersection map is built.
     */
    protected void parseCustomTablesConfig(JMObject<JMNode> node) {
    }
}
