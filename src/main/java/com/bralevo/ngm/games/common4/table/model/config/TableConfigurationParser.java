/*
 * Reads the table-game part of a node-tree game configuration into a TableGameConfiguration. parse
 * first runs the base parser, then fills in bet limits, chip display settings, animation timings,
 * per-currency coin sizes and the card-game flag, and finally picks the game title. parse creates
 * the chips, animations and coin-size holders and hands them to the section parsers, which fill
 * them and attach them to the configuration through setters. Subclasses can override the protected
 * section parsers.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfigurationParser extends ConfigurationParser  {

	public TableConfigurationParser(JMObject<JMNode> gameConfig) {
		super(gameConfig);
	}

	public void parse(TableGameConfiguration configuration) {
		super.parse(configuration);
		parseLimits(configuration);

		TableGameConfiguration.Chips chips = new TableGameConfiguration.Chips();
        TableGameConfiguration.Animations animations = new TableGameConfiguration.Animations();
        Map<String, List<Long>> currencyCoinSizes = new HashMap<>();
        parseChips(configuration, chips);
		parseAnimations(configuration, animations);
        parseCurrencyCoinSizes(configuration, currencyCoinSizes);
        parseSettings(configuration);
        // The title comes from the game.title key in the configuration when present, otherwise
        // from the build info, and becomes an empty string with a warning if both are missing.
        String gameTitle;
        if (gameConfig.contains(Key.GAME_TITLE)) {
            gameTitle = gameConfig.getString(Key.GAME_TITLE);
        } else {
            gameTitle = Project.buildInfo().getString("game.title");
            if (gameTitle == null) {
                Logger.warn("Game title is null. Probably, the build.properties file is missing");
                gameTitle = "";
            }
        }
        configuration.setGameTitle(gameTitle);
	}

	protected void parseSettings(TableGameConfiguration configuration) {
		// card_game defaults to false when the key is absent.
		configuration.setCardGame(gameConfig.getBoolean("card_game", false));
	}
	
	protected void parseChips(TableGameConfiguration configuration, TableGameConfiguration.Chips chips) {
		JMObject<?> chipsConfig = (JMObject<?>) gameConfig.get(Key.CHIPS_SECTION);
		if (chipsConfig == null) {
			missingPropertyError(Key.CHIPS_SECTION);
		}
		configuration.setChips(chips);
		// Every chip setting has a fallback used when its key is missing, such as 7 visible chips,
		// 5 golden chips per stack and a low-bet alpha of 0.7; both offsets default to the origin.
		chips.setVisibleChipCount(chipsConfig.getInt(Key.VISIBLE_CHIP_COUNT, 7));
		chips.setGoldenChipsInStack(chipsConfig.getInt("golden_chips_in_stack", 5));
		chips.setSeparatorRatio(chipsConfig.getFloat("separator_ratio", 0.2f));
		chips.setLowBetAlpha(chipsConfig.getFloat(Key.LOW_BET_ALPHA, 0.7f));
        chips.setDraggingChipOffset(JMM.point2D(chipsConfig.get(Key.DRAGGING_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setDraggingChipAlpha(chipsConfig.getFloat(Key.DRAGGING_CHIP_ALPHA, 0.7f));
        chips.setStackedChipOffset(JMM.point2D(chipsConfig.get(Key.STACKED_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setSwipeSupported(chipsConfig.getBoolean(Key.SWIPE_SUPPORTED, true));
        // The drag start threshold is fixed at 10 and is not read from the configuration.
        chips.setStartDraggingDelta(10);
        chips.setHoldDelay(chipsConfig.getInt(Key.HOLD_DELAY, 0));
        chips.setChipsPanelExpanded(chipsConfig.getBoolean(Key.CHIPS_PANEL_EXPANDED, false));
	}

	protected void parseAnimations(TableGameConfiguration configuration, TableGameConfiguration.Animations animations) {
		JMObject<?> animationsConfig = (JMObject<?>) gameConfig.get(Key.ANIMATIONS_SECTION);
		if (animationsConfig == null) {
			missingPropertyError(Key.ANIMATIONS_SECTION);
		}
		configuration.setAnimations(animations);
        // Each duration defaults to 500 when absent, and the Bezier coefficient defaults to 0.
        animations.setChipHighlightDuration(animationsConfig.getInt(Key.CHIP_HIGHLIGHT_DURATION, 500));
        animations.setChipsPanelToggleDuration(animationsConfig.getInt(Key.CHIPS_PANEL_TOGGLE_DURATION, 500));
        animations.setWinPanelToggleDuration(animationsConfig.getInt(Key.WIN_PANEL_TOGGLE_DURATION, 500));
        animations.setChipsAnimationDuration(animationsConfig.getInt(Key.CHIPS_ANIMATION_DURATION, 500));
        animations.setBezierCoefficient(animationsConfig.getFloat(Key.BEZIER_COEFFICIENT, 0f));
	}

	/**
	 * Turns the limits array into a GameLimitsInfo tree: the first entry fills the top-level
	 * object, and every later entry becomes an alternative limit under it. For example,
	 * [{min:1,max:100},{min:10,max:1000}] gives top-level limits of 1 to 100 with one alternative
	 * of 10 to 1000. Position bet limits and fun-notice counters are zeroed on every entry.
	 */
	protected void parseLimits(TableGameConfiguration configuration) {
		JMNode limitsJSON = gameConfig.get(Key.LIMITS);
		if (limitsJSON == null) {
			missingPropertyError(Key.LIMITS);
		}
		JMArray<?> optionsList = JMM.toArray(limitsJSON);
		// An empty array is rejected because the top-level limits need a first entry.
		if (optionsList.isEmpty()) {
			throw new IllegalArgumentException("Configuration should contain at least one limit entry");
		}
		GameLimitsInfo limits = new GameLimitsInfo();
		limits.setAltLimits(new ArrayList<GameLimitsInfo>());
		for (int i = 0; i < optionsList.size(); i++) {
			JMObject<?> chipOption = (JMObject<?>) optionsList.get(i);
			long min = chipOption.getLong(Key.MIN);
			long max = chipOption.getLong(Key.MAX);
			GameLimitsInfo limit;
			if (i == 0) {
				limit = limits;
			} else {
				limit = new GameLimitsInfo();
				limits.getAltLimits().add(limit);
			}
			limit.setMinBet(min);
			limit.setMaxBet(max);
			limit.setMinPosBet(0L);
			limit.setMaxPosBet(0L);
			limit.setFunNoticeGames(0);
			limit.setFunNoticePayouts(0);
		}
		configuration.setLimits(limits);
	}

    /**
     * Builds a map from currency code to coin sizes. A field may hold an array of sizes directly,
     * or a string naming another field in the same object, whose value is used instead. For
     * example, USD: [1, 5, 10] and CAD: "USD" give both codes the list 1, 5, 10.
     */
    protected void parseCurrencyCoinSizes(TableGameConfiguration configuration, Map<String, List<Long>> currencyCoinSizes) {
        JMObject<?> currencyCoinSizesConfig = (JMObject<?>) gameConfig.get(Key.CURRENCY_COIN_SIZES);
        if (currencyCoinSizesConfig == null) {
            missingPropertyError(Key.CURRENCY_COIN_SIZES);
        }

        for (String code : currencyCoinSizesConfig.fields()) {
            JMNode sizesData = currencyCoinSizesConfig.isArray(code) ?
                    currencyCoinSizesConfig.get(code) :
                    currencyCoinSizesConfig.get(currencyCoinSizesConfig.getString(code));

            // A reference to a code that is not present leaves sizesData null, so that currency is
            // skipped with a warning instead of failing the whole parse.
            if (sizesData == null) {
                Logger.warn("Cann't find value for currency code \"" + code + "\". Cause there is not parent currency " +
                        "value for code \"" + currencyCoinSizesConfig.getString(code) + "\".");
                continue;
            }

            List<Long> sizesList = JMM.longCollection(sizesData, new ArrayList<Long>());
            currencyCoinSizes.put(code, sizesList);
        }
        configuration.setCurrencyCoinSizes(currencyCoinSizes);
        // This setting is read from the top level of the configuration, not from the coin sizes
        // section, and defaults to 0.
        configuration.setShowAdditionalTableChips(gameConfig.getInt(Key.SHOW_ADDITIONAL_TABLE_CHIPS, 0));
    }

    /**
     * Configuration key names. A few keys, such as card_game and separator_ratio, are written
     * inline instead.
     */
    public interface Key {
        String GAME_TITLE = "game.title";

        String LIMITS = "limits";
        String MIN = "min";
        String MAX = "max";

        String CHIPS_SECTION = "chips";
        String VISIBLE_CHIP_COUNT = "visible_chip_count";
        String LOW_BET_ALPHA = "low_bet_alpha";
        String DRAGGING_CHIP_OFFSET = "dragging_chip_offset";
        String DRAGGING_CHIP_ALPHA = "dragging_chip_alpha";
        String STACKED_CHIP_OFFSET = "stacked_chip_offset";
        String SWIPE_SUPPORTED = "swipe_supported";
        String HOLD_DELAY = "hold_delay";
        String CHIPS_PANEL_EXPANDED = "chips_panel_expanded";

        String ANIMATIONS_SECTION = "animations";
        String CHIP_HIGHLIGHT_DURATION = "chip_highlight_duration";
        String CHIPS_PANEL_TOGGLE_DURATION = "chips_panel_toggle_duration";
        String WIN_PANEL_TOGGLE_DURATION = "win_panel_toggle_duration";
        String CHIPS_ANIMATION_DURATION = "chips_animation_duration";
        String BEZIER_COEFFICIENT = "bezier_coefficient";

        String CURRENCY_COIN_SIZES = "currency_coin_sizes";
        String SHOW_ADDITIONAL_TABLE_CHIPS = "show_additional_table_chips";
        String DEFAULT_CURRENCY_COIN_SIZES = "default";
    }
}
