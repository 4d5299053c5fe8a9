/*
 * Reads the roulette section of a game configuration tree into a RouletteConfig, on top of the
 * shared table fields that the parent parser fills first. Optional sub-sections are built by small
 * overridable factory methods, and scalar settings fall back to fixed defaults. Betting limits are
 * folded into one primary GameLimitsInfo: the first configured entry becomes the primary, and the
 * remaining entries hang off it as alternatives.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.BallAnimationConfig;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteConfigParser extends TableConfigurationParser {

    public RouletteConfigParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    /**
     * The parent parse runs first, so roulette values are written after the shared table values.
     * Table, ball animation, game flow and swipe are set only when their key exists; otherwise the
     * RouletteConfig keeps whatever value it already held.
     */
    public void parse(RouletteConfig rouletteConfig) {
        super.parse(rouletteConfig);

        if (gameConfig.contains("table")) {
            rouletteConfig.setTableConfig(parseTableConfig(JmmUtils.getNode(gameConfig, "table")));
        }
        if (gameConfig.contains("ball_animation")) {
            rouletteConfig.setBallAnimationConfig(parseBallAnimation(JmmUtils.getNode(gameConfig, "ball_animation")));
        }
        if (gameConfig.contains("game_flow")) {
            rouletteConfig.setGameFlowConfig(parseGameFlowConfig(JmmUtils.getNode(gameConfig, "game_flow")));
        }
        if (gameConfig.contains("swipe")) {
            rouletteConfig.setSwipeConfig(parseSwipeConfig(JmmUtils.getNode(gameConfig, "swipe")));
        }

        // The settings below are written on every parse. The integer defaults are 0 for both
        // selected indices, 1 for the pocket count in limit messages, 100 for history size and -1
        // for the placed-pocket cap.
        rouletteConfig.setWheelNumbers(JmmUtils.getIntList(gameConfig, "wheel_numbers"));
        rouletteConfig.setOfflineCoinSizes(JmmUtils.getLongList(gameConfig, "offline_coin_sizes"));
        rouletteConfig.setSupportedCoinSizes(JmmUtils.getLongList(gameConfig, "coin_sizes"));
        rouletteConfig.setOfflineSelectedIndex(gameConfig.getInt("offline_selected_index", 0));
        rouletteConfig.setOnlineSelectedIndex(gameConfig.getInt("online_selected_index", 0));
        rouletteConfig.setBetTypesMap(betTypesMap(JmmUtils.getNode(gameConfig, "bet_types")));
        rouletteConfig.setFeaturesMap(JmmUtils.stringBooleanMap(JmmUtils.getNode(gameConfig, "features")));
        rouletteConfig.setPocketNamesMap(JmmUtils.intStringMap(JmmUtils.getNode(gameConfig, "pocket_names")));
        rouletteConfig.setLimitMessageMaxPockets(gameConfig.getInt("limit_message_max_pockets", 1));
        rouletteConfig.setSettingsValuesMap(JmmUtils.stringObjectMap(JmmUtils.getNode(gameConfig, "settings")));
        rouletteConfig.setMaxHistorySize(gameConfig.getInt("max_history_size", 100));
        rouletteConfig.setMaxPlacedPocketsAllowed(gameConfig.getInt("max_placed_pockets_allowed", -1));
    }

    protected TableConfig parseTableConfig(JMObject<JMNode> node) {
        return new TableConfig(node);
    }

    protected BallAnimationConfig parseBallAnimation(JMObject<JMNode> node) {
        return new BallAnimationConfig(node);
    }

    protected GameFlowConfig parseGameFlowConfig(JMObject<JMNode> node) {
        return new GameFlowConfig(node);
    }

    protected SwipeConfig parseSwipeConfig(JMObject<JMNode> node) {
        return new SwipeConfig(node);
    }

    /**
     * Each limits entry gives one GameLimitsInfo carrying its own roulette limits. After the loop,
     * the first entry is removed and becomes the primary, and the rest become its alternatives.
     * The primary's roulette limits are then replaced with the combined list from every entry.
     * With three entries, the primary is alt0, its alternatives are [alt1, alt2], and its roulette
     * limits are [alt0, alt1, alt2]. remove(0) throws IndexOutOfBoundsException if the list is
     * empty.
     */
    @Override
    protected void parseLimits(TableGameConfiguration configuration) {
        JMArray<JMObject<JMNode>> limitsArray = getLimitsArray();

        List<RouletteLimits> rouletteLimits = new ArrayList<>();
        List<GameLimitsInfo> limits = new ArrayList<>(limitsArray.size());
        for (int i = 0; i < limitsArray.size(); i++) {
            JMObject<JMNode> object = limitsArray.get(i);
            List<RouletteLimits> rouletteLimitsMap = parseRouletteLimits(object, i);
            rouletteLimits.addAll(rouletteLimitsMap);
            GameLimitsInfo gameLimitsInfo = parseLimitsInfo(object);
            gameLimitsInfo.setRouletteLimits(rouletteLimitsMap);
            limits.add(gameLimitsInfo);
        }
        GameLimitsInfo gameLimitsInfo = limits.remove(0);
        gameLimitsInfo.setAltLimits(limits);
        gameLimitsInfo.setRouletteLimits(rouletteLimits);
        configuration.setLimits(gameLimitsInfo);
    }

    /**
     * Reads the mandatory "limits" array and passes it through the emptiness check before
     * parseLimits uses it.
     */
    protected JMArray<JMObject<JMNode>> getLimitsArray() {
        return JmmUtils.checkIfEmpty(JmmUtils.getMandatoryArray(gameConfig, "limits"), "limits");
    }

    /**
     * Only "min" and "max" are read from the node. Position-bet limits and both fun-notice
     * counters are set to zero, whatever the node holds.
     */
    protected GameLimitsInfo parseLimitsInfo(JMObject<JMNode> node) {
        GameLimitsInfo limitsInfo = new GameLimitsInfo();
        limitsInfo.setMinBet(node.getLong("min"));
        limitsInfo.setMaxBet(node.getLong("max"));
        limitsInfo.setMinPosBet(0L);
        limitsInfo.setMaxPosBet(0L);
        limitsInfo.setFunNoticeGames(0);
        limitsInfo.setFunNoticePayouts(0);
        return limitsInfo;
    }

    /**
     * The entry is named "alt" plus its index in the limits array, so entry 2 is "alt2". Each
     * limit type is looked up under its lower-cased name inside "bet_limits", and the value is
     * read as a [min, max] pair from positions 0 and 1. A type with no key is logged and left out
     * of the map, so the map may be partial. A copy of the entry's plain min/max info is attached
     * as the alternative.
     */
    protected List<RouletteLimits> parseRouletteLimits(JMObject<JMNode> node, int index) {
        RouletteLimits rouletteLimits = new RouletteLimits();
        rouletteLimits.setTableLimitsName("alt" + index);
        JMObject<JMNode> limits = (JMObject) node.get("bet_limits");
        Map<RouletteLimitTypesEnum, LimitsData> rouletteLimitsMap = new HashMap<>();
        for (RouletteLimitTypesEnum type : RouletteLimitTypesEnum.values()) {
            JMArray<JMNode> array = (JMArray<JMNode>) limits.get(type.toString().toLowerCase());
            if (array != null) {
                rouletteLimitsMap.put(type, new LimitsData(array.getLong(0), array.getLong(1)));
            } else {
                Logger.debug("[RouletteConfigParser] " + type + " limits is missed in config");
            }
        }
        rouletteLimits.setLimits(rouletteLimitsMap);
        rouletteLimits.setInfoAlternative(parseLimitsInfo(node));
        return Collections.singletonList(rouletteLimits);
    }

    /**
     * Field names are upper-cased and resolved with BetType.valueOf, so a name that matches no
     * constant throws IllegalArgumentException. A null node gives an immutable empty map.
     */
    protected Map<BetType, BetTypeConfig> betTypesMap(JMObject<JMNode> node) {
        if (node != null) {
            Map<BetType, BetTypeConfig> betTypesMap = new HashMap<>();
            for (String name : node.fields()) {
                betTypesMap.put(BetType.valueOf(name.toUpperCase()), new BetTypeConfig(JmmUtils.getNode(node, name)));
            }
            return betTypesMap;
        }
        return Collections.emptyMap();
    }
}
