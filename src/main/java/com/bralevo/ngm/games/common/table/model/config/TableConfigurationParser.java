/*
 * Builds a TableGameConfiguration from the game config node. The base parser fills the common
 * fields, then limits, the chip and animation sections, per-currency coin sizes, the card-game
 * flag and the game title are read in turn. Optional fields fall back to defaults, while the
 * limits, chips, animations and currency sections are required and go to missingPropertyError when
 * absent. getConfig creates a fresh configuration on every call and runs the whole parse on it.
 */
package com.bralevo.ngm.games.common.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfigurationParser extends ConfigurationParser {

    public TableConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    public TableGameConfiguration getConfig() {
        TableGameConfiguration config = new TableGameConfiguration();
        parse(config);
        return config;
    }

    /**
     * Each section object is created by the caller and passed in; its parse method fills it and
     * attaches it to config, so an overriding parser can supply a subclassed section.
     */
    protected void parse(TableGameConfiguration config) {
        super.parse(config);
        parseLimits(config);
        parseChips(config, new TableGameConfiguration.Chips());
        parseAnimations(config, new TableGameConfiguration.Animations());
        parseCurrencyCoinSizes(config, new HashMap<>());
        parseSettings(config);
        parseGameTitle(config);
    }

    protected void parseSettings(TableGameConfiguration config) {
        config.setCardGame(gameConfig.getBoolean("card_game", false));
    }
    
    protected void parseChips(TableGameConfiguration config, TableGameConfiguration.Chips section) {
        // The cast assumes the chips entry is an object node; any other node type fails here with
        // ClassCastException.
        JMObject<JMNode> node = (JMObject<JMNode>) gameConfig.get(TableGameConfiguration.Key.CHIPS_SECTION);
        if (node == null)
            missingPropertyError(TableGameConfiguration.Key.CHIPS_SECTION);

        config.setChips(section);
        section.setVisibleChipCount(node.getInt(TableGameConfiguration.Key.VISIBLE_CHIP_COUNT, 7));
        section.setGoldenChipsInStack(node.getInt("golden_chips_in_stack", 5));
        section.setSeparatorRatio(node.getFloat("separator_ratio", 0.2f));
        section.setLowBetAlpha(node.getFloat(TableGameConfiguration.Key.LOW_BET_ALPHA, 0.7f));
        // Dragging and stacked chip offsets default to (0, 0) when their key is absent.
        section.setDraggingChipOffset(JMM.point2D(node.get(TableGameConfiguration.Key.DRAGGING_CHIP_OFFSET), new Point2D(0, 0)));
        section.setDraggingChipAlpha(node.getFloat(TableGameConfiguration.Key.DRAGGING_CHIP_ALPHA, 0.7f));
        section.setStackedChipOffset(JMM.point2D(node.get(TableGameConfiguration.Key.STACKED_CHIP_OFFSET), new Point2D(0, 0)));
        section.setSwipeSupported(node.getBoolean(TableGameConfiguration.Key.SWIPE_SUPPORTED, true));
        // The drag start threshold is fixed at 10 rather than read from the config.
        section.setStartDraggingDelta(10);
        section.setHoldDelay(node.getInt(TableGameConfiguration.Key.HOLD_DELAY, 0));
        section.setChipsPanelExpanded(node.getBoolean(TableGameConfiguration.Key.CHIPS_PANEL_EXPANDED, false));
    }

    protected void parseAnimations(TableGameConfiguration config, TableGameConfiguration.Animations section) {
        // Same required-section rule as the chips section; durations default to 500 and the bezier
        // coefficient to 0.
        JMObject<JMNode> node = (JMObject<JMNode>) gameConfig.get(TableGameConfiguration.Key.ANIMATIONS_SECTION);
        if (node == null)
            missingPropertyError(TableGameConfiguration.Key.ANIMATIONS_SECTION);

        config.setAnimations(section);
        section.setChipHighlightDuration(node.getInt(TableGameConfiguration.Key.CHIP_HIGHLIGHT_DURATION, 500));
        section.setChipsPanelToggleDuration(node.getInt(TableGameConfiguration.Key.CHIPS_PANEL_TOGGLE_DURATION, 500));
        section.setWinPanelToggleDuration(node.getInt(TableGameConfiguration.Key.WIN_PANEL_TOGGLE_DURATION, 500));
        section.setChipsAnimationDuration(node.getInt(TableGameConfiguration.Key.CHIPS_ANIMATION_DURATION, 500));
        section.setBezierCoefficient(node.getFloat(TableGameConfiguration.Key.BEZIER_COEFFICIENT, .0f));
    }

    protected void parseLimits(TableGameConfiguration config) {
        JMNode node = gameConfig.get(TableGameConfiguration.Key.LIMITS);
        if (node == null)
            missingPropertyError(TableGameConfiguration.Key.LIMITS);

        // At least one entry is required because the first entry becomes the head limit.
        JMArray<JMNode> limits = JMM.toArray(node);
        if (limits.isEmpty())
            throw new IllegalArgumentException("Configuration should contain at least one limit entry");

        GameLimitsInfo headGameLimit = new GameLimitsInfo();
        headGameLimit.setAltLimits(new ArrayList<GameLimitsInfo>());

        for (int i = 0; i < limits.size(); i++) {
            JMObject<JMNode> limit = (JMObject<JMNode>) limits.get(i);
            long min = limit.getLong(TableGameConfiguration.Key.MIN);
            long max = limit.getLong(TableGameConfiguration.Key.MAX);

            GameLimitsInfo gameLimit;
            // The first entry becomes the head limit and each later one is appended to its alt
            // limits; e.g. [{min:1,max:100},{min:10,max:1000}] yields head 1..100 with a single
            // alt 10..1000.
            if (i == 0) {
                gameLimit = headGameLimit;
            } else {
                gameLimit = new GameLimitsInfo();
                headGameLimit.getAltLimits().add(gameLimit);
            }

            gameLimit.setMinBet(min);
            gameLimit.setMaxBet(max);
            // Position bet bounds and fun-notice counts are not in the config, so every limit gets
            // zero for them.
            gameLimit.setMinPosBet(0L);
            gameLimit.setMaxPosBet(0L);
            gameLimit.setFunNoticeGames(0);
            gameLimit.setFunNoticePayouts(0);
        }
        config.setLimits(headGameLimit);
    }

    //region [CURRENCY COIN SIZES]
    protected void parseCurrencyCoinSizes(TableGameConfiguration config, Map<String, List<Long>> currencyCoinSizes) {
        JMObject<JMNode> currencyCoinSizesNode = (JMObject<JMNode>) gameConfig.get(TableGameConfiguration.Key.CURRENCY_COIN_SIZES);
        if (currencyCoinSizesNode == null)
            missingPropertyError(TableGameConfiguration.Key.CURRENCY_COIN_SIZES);

        for (String currencyCode : currencyCoinSizesNode.fields()) {
            // Each currency's value is either its own array of coin sizes or a string naming
            // another currency whose array is used instead; e.g. "EUR": [1, 5, 25] with "USD":
            // "EUR" gives USD the sizes [1, 5, 25].
            JMNode coinsFor = currencyCoinSizesNode.get(currencyCoinSizesNode.isArray(currencyCode) ? currencyCode : currencyCoinSizesNode.getString(currencyCode));
            // When the named currency is absent, the code is skipped with a warning and left out
            // of the map.
            if (coinsFor != null) {
                currencyCoinSizes.put(currencyCode, JMM.longCollection(coinsFor, new ArrayList<Long>()));
            } else {
                Logger.warn("Cann't find value for currency code \"" + currencyCode + "\". Cause there is not parent currency value for code \"" + currencyCoinSizesNode.getString(currencyCode) + "\".");
            }
        }
        config.setCurrencyCoinSizes(currencyCoinSizes);

        // Read from the top level of the game config, not from the currency section; defaults to
        // 0.
        config.setShowAdditionalTableChips(gameConfig.getInt(TableGameConfiguration.Key.SHOW_ADDITIONAL_TABLE_CHIPS, 0));
    }
    //endregion

    protected void parseGameTitle(TableGameConfiguration config) {
        String gameTitle;
        // The title comes from the game config's "game.title" if present, otherwise from the build
        // info, and becomes an empty string when neither has it.
        if (gameConfig.contains(TableGameConfiguration.Key.GAME_TITLE)) {
            gameTitle = gameConfig.getString(TableGameConfiguration.Key.GAME_TITLE);
        } else {
            gameTitle = Project.buildInfo().getString(TableGameConfiguration.Key.GAME_TITLE);
            if (gameTitle == null) {
                gameTitle = "";
                Logger.warn("Game title is null. Probably, the build.properties file is missing");
            }
        }
        config.setGameTitle(gameTitle);
    }
}
