/*
 * Builds a SlotGameConfiguration from the game's config tree, held in the inherited gameConfig
 * field. getConfig creates an empty configuration, and parse fills it by running the base parser
 * and then a fixed sequence of section parsers, each reading keys and writing through setters. The
 * order carries dependencies: parseSettings and parseInitialBet read the math pattern set by
 * parseEngineSettings, parseInitialBet also reads the coins multiplier flag and paylines set
 * earlier, and parseFreeSpins needs the scatter id read by parseSymbols. Absent sections mostly
 * fall back to defaults or empty collections, while a few required keys are reported through
 * missingPropertyError.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Slot game configuration parser.
 */
public class SlotConfigurationParser extends ConfigurationParser {

    public SlotConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public SlotGameConfiguration getConfig() {
        // Each call builds a new configuration and re-reads the whole tree, so callers that need
        // one shared instance must keep the returned object.
        SlotGameConfiguration config = new SlotGameConfiguration();
        parse(config);
        return config;
    }

    /**
     * Protected so subclasses can add sections. Calling super first keeps the dependency order
     * below intact.
     */
    protected void parse(SlotGameConfiguration config) {
        super.parse(config);

        // Runs first because parseSettings and parseInitialBet both read the math pattern it sets.
        parseEngineSettings(config);
        parseSpecSymbolCombinations(config);
        parseSymbolAnimations(config);
        parseSettings(config);
        parseDisplay(config);
        // Must come before parseFreeSpins, which builds the scatter paytable only when a scatter
        // id was read here.
        parseSymbols(config);
        parseReels(config);
        // Must come before parseInitialBet, whose default selected-line count is the number of
        // paylines read here.
        parseLines(config);
        parseInitialBet(config);
        parsePaytable(config);
        parseFreeSpins(config);
        parseReelsConfig(config);
        parseReelsRotationConfig(config);
        // A fresh Animations object is registered on the config and then filled in place by the
        // method.
        parseAnimationsSettings(config, new SlotGameConfiguration.Animations());
        parseTutorialPages(config);
        parseSoundsSettings(config);
    }

    /**
     * Maps each special symbol id to its quantity. A repeated symbol keeps the last quantity, and
     * a missing array still stores an empty map.
     */
    private void parseSpecSymbolCombinations(SlotGameConfiguration config) {
        Map<Integer, Integer> cmb = new HashMap<>();
        JMArray specSymbolCombinations = gameConfig.get("spec_symbol_combinations");
        if (specSymbolCombinations != null) {
            for (int i = 0; i < specSymbolCombinations.size(); i++) {
                JMObject<JMNode> object = (JMObject<JMNode>) specSymbolCombinations.get(i);
                int symbol = object.getInt("symbol");
                int quantity = object.getInt("quantity");
                cmb.put(symbol, quantity);
            }
        }
        config.setSpecSymbolCombinations(cmb);
    }

    /**
     * When the engine section is absent, none of these setters run, so the configuration keeps
     * whatever values it starts with.
     */
    private void parseEngineSettings(SlotGameConfiguration config) {
        JMObject<JMNode> engine = gameConfig.get("engine");
        if (engine == null) {
            return;
        }

        String mathPattern = engine.getString("math_pattern");
        if (mathPattern != null) {
            // The value is upper-cased before the enum lookup, so "paylines" selects PAYLINES. A
            // name with no matching constant makes valueOf throw IllegalArgumentException.
            config.setMathPattern(SlotGameConfiguration.MathPattern.valueOf(mathPattern.toUpperCase()));
        }

        String behavior = engine.getString("win_calculator_behavior");
        if (behavior != null) {
            config.setWinCalculatorBehavior(SlotGameConfiguration.WinCalculatorBehavior.valueOf(behavior.toUpperCase()));
        }

        config.setCheckOriginalSymbols(engine.getBoolean("check_original_symbols", false));
    }

    /**
     * Builds one SymbolAnimations per configured symbol. Each symbol gets an EnumMap holding only
     * the animation types that appear in its entry.
     */
    private void parseSymbolAnimations(SlotGameConfiguration config) {
        JMArray<JMNode> symbolAnimations = (JMArray<JMNode>) gameConfig.get("symbol_animations");
        Map<Integer, SymbolAnimations> animations = new HashMap<>();
        if (symbolAnimations != null) {
            for (int i = 0; i < symbolAnimations.size(); i++) {
                JMObject<JMNode> symbolAnimObj = (JMObject<JMNode>) symbolAnimations.get(i);
                Integer symbol = symbolAnimObj.getInt("symbol");
                if (symbol == null) {
                    missingPropertyError("symbol_animations - symbol");
                }
                Map<SymbolAnimations.Type, SymbolAnimations.Entry> anims = new EnumMap<>(SymbolAnimations.Type.class);
                for (SymbolAnimations.Type type : SymbolAnimations.Type.values()) {
                    // The JSON key is the enum constant's name lower-cased with the root locale,
                    // so the key does not change with the device's language settings.
                    String animKey = type.name().toLowerCase(java.util.Locale.ROOT);
                    if (!symbolAnimObj.contains(animKey)) {
                        continue;
                    }
                    SymbolAnimations.Entry entry;
                    // An animation is either an object (id, front defaulting to false, hide_symbol
                    // left null when absent) or a bare string taken as the id with front false and
                    // hide_symbol null.
                    if (symbolAnimObj.isObject(animKey)) {
                        JMObject<JMNode> obj = symbolAnimObj.get(animKey);
                        entry = new SymbolAnimations.Entry(
                                obj.getString("id"),
                                obj.getBoolean("front", false),
                                obj.getBoolean("hide_symbol", null)
                        );
                    } else {
                        entry = new SymbolAnimations.Entry(symbolAnimObj.getString(animKey), false, null);
                    }
                    anims.put(type, entry);
                }
                // If two entries name the same symbol, the later one replaces the earlier.
                animations.put(symbol,
                        new SymbolAnimations(symbol, anims));
            }
        }
        config.setSymbolAnimations(animations);
    }

    /**
     * Both insufficient_balance_behavior and bet_limit_behavior are parsed into the
     * InsufficientBalanceBehavior enum and default to SPIN when absent.
     */
    private void parseSettings(SlotGameConfiguration config) {
        String behavior = gameConfig.getString("insufficient_balance_behavior");
        config.setInsufficientBalanceBehavior(
                behavior != null ?
                        SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(behavior.toUpperCase())
                        : SlotGameConfiguration.InsufficientBalanceBehavior.SPIN);

        behavior = gameConfig.getString("bet_limit_behavior");
        config.setBetLimitBehavior(
                behavior != null ?
                        SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(behavior.toUpperCase())
                        : SlotGameConfiguration.InsufficientBalanceBehavior.SPIN);

        config.setCoinsMultiplierSupported(gameConfig.getBoolean("coins_multiplier_supported", false));
        config.setCoinSizeSupported(gameConfig.getBoolean("coin_size_supported", true));

        // The fixed_lines default depends on the pattern: PAYLINES gives false, any other value
        // gives true. A pattern that reads as null also gives true.
        boolean defaultFixedLines = config.getMathPattern() != SlotGameConfiguration.MathPattern.PAYLINES;
        config.setFixedLines(gameConfig.getBoolean("fixed_lines", defaultFixedLines));
        config.setBetMaxSupported(gameConfig.getBoolean("bet_max_supported", false));
        config.setBalanceAlwaysOnTop(gameConfig.getBoolean("balance_always_on_top", false));

        // The spin hold delay defaults to 1000 when the key is absent.
        config.setSpinHoldDelay(gameConfig.getInt("spin_hold_delay", 1000));

        behavior = gameConfig.getString("bet_controls_expanded");
        // When the key is absent, this defaults to FIRST_LOAD. A present value is upper-cased and
        // must match a constant.
        config.setBetControlsExpanded(behavior != null ?
                SlotGameConfiguration.BetControlsExpanded.valueOf(behavior.toUpperCase()) :
                SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD);

        // The waves flags are only written when the waves section exists. Inside it, each flag
        // defaults to false.
        if (gameConfig.contains("waves")) {
            JMObject<JMNode> wavesData = gameConfig.get("waves");

            config.setWavesSupported(wavesData.getBoolean("supported", Boolean.FALSE));
            config.setWavesInFGSupported(wavesData.getBoolean("supported_in_fg", Boolean.FALSE));
        }

        if (gameConfig.contains("waves_win_ranges")) {
            // Stores the ranges as a list of strings, exactly as configured.
            config.setWavesWinRanges(JMM.stringCollection(gameConfig.get("waves_win_ranges"), new ArrayList<>()));
        }
    }

    private void parseDisplay(SlotGameConfiguration config) {
        // A reel_matrix takes precedence, and then display_height and display_width are not read
        // at all. Without it, both dimensions are required and each missing one is reported
        // separately.
        if (gameConfig.contains("reel_matrix")) {
            config.setReelSymbolsMatrix(JMM.intArray(gameConfig.get("reel_matrix")));
        } else {
            Integer displayHeight = gameConfig.getInt("display_height");
            if (displayHeight != null) config.setDisplayHeight(displayHeight);
            else missingPropertyError("display_height");

            Integer displayWidth = gameConfig.getInt("display_width");
            if (displayWidth != null) config.setDisplayWidth(displayWidth);
            else missingPropertyError("display_width");
        }

        config.setCombinedSymbolsSupported(gameConfig.getBoolean("combined_symbols_supported", false));
        config.setHideAnimatedSymbols(gameConfig.getBoolean("hide_animated_symbols", false));
        // The reel stop line defaults to 1.
        config.setReelStopLine(gameConfig.getInt("reel_stop_line", 1));
    }

    /**
     * Symbols are keyed by id, so a repeated id keeps the later symbol. A missing section is
     * logged and leaves an empty map.
     */
    private void parseSymbols(SlotGameConfiguration config) {
        JMArray symbols = gameConfig.get("symbols");
        Map<Integer, Symbol> symbolMap = new HashMap<>();
        if (symbols != null) {
            for (int i = 0; i < symbols.size(); i++) {
                Symbol symbol = createSymbol((JMObject<JMNode>) symbols.get(i));
                symbolMap.put(symbol.getId(), symbol);
            }
        } else {
            Logger.error("[SlotConfigurationParser] Cannot find symbols configuration");
        }
        config.setSymbols(symbolMap);

        // These special ids are read without defaults and may be null. A null scatter id makes
        // parseFreeSpins skip the scatter paytable.
        config.setScatterSymbolId(gameConfig.getInt("symbols.scatterId"));
        config.setWildSymbolId(gameConfig.getInt("symbols.wildId"));
        config.setBonusSymbolId(gameConfig.getInt("symbols.bonusId"));
    }

    /**
     * payout_id defaults to the symbol's own id, group to an empty string and order to 0, while
     * sysname and slice stay null when absent.
     */
    private static Symbol createSymbol(JMObject<JMNode> symbolConfig) {
        Integer id = symbolConfig.getInt("id");
        Integer payoutId = symbolConfig.getInt("payout_id", id);
        String sysName = symbolConfig.getString("sysname");
        String group = symbolConfig.getString("group", "");
        String slice = symbolConfig.getString("slice");
        int order = symbolConfig.getInt("order", 0);
        return new Symbol(id, payoutId, sysName, group, slice, order);
    }

    /**
     * Groups reels by their type string, keeping config order within each group. For example,
     * types base, free, base give base=[reel0, reel2] and free=[reel1]. A missing section is
     * logged and leaves an empty map.
     */
    private void parseReels(SlotGameConfiguration config) {
        JMArray reels = gameConfig.get("reels");
        Map<String, List<Reel>> typeToReelsMap = new HashMap<>();
        if (reels != null) {
            for (int i = 0; i < reels.size(); i++) {
                JMObject<JMNode> reelData = (JMObject<JMNode>) reels.get(i);
                int[] reelSymbols = JMM.intArray(reelData.get("symbols"));
                String type = reelData.getString("type");
                if (type == null) {
                    // If reporting returns normally, the reel is still added under a null type
                    // key, which HashMap accepts.
                    missingPropertyError("reels type");
                }
                List<Reel> reelsArray = typeToReelsMap.get(type);
                if (reelsArray == null) {
                    reelsArray = new ArrayList<>();
                    typeToReelsMap.put(type, reelsArray);
                }
                reelsArray.add(new Reel(reelSymbols));
            }
        } else {
            Logger.error("[SlotConfigurationParser] Cannot find reels configuration");
        }
        config.setReels(typeToReelsMap);
    }

    /**
     * Each line object is handed whole to the Payline constructor. A missing lines array yields an
     * empty list.
     */
    private void parseLines(SlotGameConfiguration config) {
        List<Payline> lines = new ArrayList<>();
        JMArray paylines = gameConfig.get("lines");
        if (paylines != null) {
            for (JMObject<JMNode> lineConfig : (JMArray<JMObject<JMNode>>) paylines) {
                lines.add(new Payline(lineConfig));
            }
        }
        config.setPaylines(lines);
    }

    private void parseInitialBet(SlotGameConfiguration config) {
        // Coins per line defaults to 1 and is read before the maximum, because the maximum can
        // fall back to it.
        config.setCoinsPerLine(gameConfig.getInt("coins_per_line", 1));

        config.setServerCoinsPerLineSupported(gameConfig.getBoolean("coins_per_line_game", true));

        Integer maxCoinsPerLine = gameConfig.getInt("max_coins_per_line");
        // The configured maximum only counts when the coins multiplier is supported. Otherwise it
        // is pinned to coins per line. For example, coins_per_line 2 with max 10 and no multiplier
        // support gives a maximum of 2.
        if (maxCoinsPerLine == null || !config.isCoinsMultiplierSupported()) {
            maxCoinsPerLine = config.getCoinsPerLine();
        }
        config.setMaxCoinsPerLine(maxCoinsPerLine);

        // Without an explicit value, PAYLINES games select every payline (for example, 20 lines
        // gives 20) and other patterns select 1. An empty lines list under PAYLINES therefore
        // gives 0.
        config.setSelectedLines(gameConfig.getInt("selected_lines",
                config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? config.getPaylines().size() : 1));

        // The total bet multiplier defaults to 1.0.
        config.setTotalBetMultiplier(gameConfig.getDouble("total_bet_multiplier", 1.0));
    }

    /**
     * Every regular paytable entry becomes a LINE_BET payout. A missing array still stores an
     * empty Paytable.
     */
    private void parsePaytable(SlotGameConfiguration config) {
        JMArray payoutConfigurations = gameConfig.get("paytable");
        Paytable paytable = new Paytable();
        if (payoutConfigurations != null) {
            for (JMObject<JMNode> paytableEntry : (JMArray<JMObject<JMNode>>) payoutConfigurations) {
                Integer symbol = paytableEntry.getInt("symbol");
                Integer quantity = paytableEntry.getInt("quantity");
                Float multiplier = paytableEntry.getFloat("multiplier");
                paytable.addPayout(new Payout(symbol, quantity, multiplier, IPayout.Type.LINE_BET));
            }
        }
        config.setPaytable(paytable);
    }

    private void parseFreeSpins(SlotGameConfiguration config) {
        JMArray scatterPayouts = gameConfig.get("paytable.scatter");
        // The scatter paytable is built only when both the scatter payouts and a scatter id exist.
        // Otherwise it is never set here.
        if ((scatterPayouts != null) && (config.getScatterSymbolId() != null)) {
            OneSymbolPaytable scatterPaytable = new OneSymbolPaytable();
            for (JMObject<JMNode> paytableEntry : (JMArray<JMObject<JMNode>>) scatterPayouts) {
                Integer quantity = paytableEntry.getInt("quantity");
                Float multiplier = paytableEntry.getFloat("multiplier");
                // Scatter payouts all use the scatter symbol id and are TOTAL_BET payouts, unlike
                // the LINE_BET entries of the regular paytable.
                scatterPaytable.addPayout(new Payout(config.getScatterSymbolId(), quantity, multiplier, IPayout.Type.TOTAL_BET));
            }
            config.setScatterPaytable(scatterPaytable);
        }
        // These free-spin values have no defaults and stay null when their keys are absent.
        config.setFreeSpinsTrigger(gameConfig.getInt("free_spins_trigger"));
        config.setFreeSpinsMultiplier(gameConfig.getInt("free_spins_multiplier"));
        config.setFreeSpinsCount(gameConfig.getInt("free_spins_count"));
        config.setMoreFreeSpinsCount(gameConfig.getInt("more_free_spins_count"));
    }

    protected void parseReelsConfig(SlotGameConfiguration aConfig) {
        // An empty object stands in for a missing section, so ReelsConfiguration.setup always
        // receives an object.
        JMObject reelsConfig = gameConfig.contains("reels.config") ? JMM.toObject(gameConfig.get("reels.config")) : new JMBasicObject();
        ReelsConfiguration config = new ReelsConfiguration();
        config.setup(reelsConfig);
        aConfig.setReelsConfig(config);
    }

    private void parseReelsRotationConfig(SlotGameConfiguration aConfig) {
        JMArray rotationRules = gameConfig.get("reels.rotation");

        // Without rotation rules, the method only logs a warning and leaves the rotation map as it
        // was.
        if (rotationRules == null) {
            Logger.warn("[SlotConfigurationParser] Reels Rotation section is missing in configuration");
            return;
        }

        for (JMObject<JMNode> configObject : (JMArray<JMObject<JMNode>>) rotationRules) {

            JMObject<JMNode> rule = JMM.toObject(configObject);
            // Each rule gets a fresh object from the configuration's factory method and is stored
            // by its own id, so a repeated id replaces the earlier rule.
            ReelsRotationConfig reelsRotationConfig = aConfig.createReelsRotationConfigurations();
            reelsRotationConfig.setup(rule);
            aConfig.getReelsRotationConfigurations().put(reelsRotationConfig.getId(), reelsRotationConfig);
        }
    }

    private void parseAnimationsSettings(SlotGameConfiguration config, SlotGameConfiguration.Animations animations) {
        JMObject animationsConfig = gameConfig.get("animations");
        // A missing animations section becomes an empty object, so every read below falls back to
        // its default.
        if (animationsConfig == null) {
            animationsConfig = new JMBasicObject();
        }

        config.setAnimationsConfig(animations);

        // An object form supplies both back and front frames. Any other value is used as the front
        // frame only, leaving back unset.
        if (animationsConfig.contains("symbol_frame")) {
            SlotGameConfiguration.Animations.SymbolFrame symbolFrame = new SlotGameConfiguration.Animations.SymbolFrame();
            animations.setSymbolFrame(symbolFrame);

            if (animationsConfig.isObject("symbol_frame")) {
                JMObject symbolFrameObject = (JMObject) animationsConfig.get("symbol_frame");
                symbolFrame.setBack(symbolFrameObject.get("back"));
                symbolFrame.setFront(symbolFrameObject.get("front"));
            } else {
                symbolFrame.setFront(animationsConfig.get("symbol_frame"));
            }
        }
        // The disabled flag is read independently of whether a frame was configured and defaults
        // to false.
        animations.setSymbolFrameDisabled(animationsConfig.getBoolean("symbol_frame.disabled", false));

        String reelsOverlayColorStr = animationsConfig.getString("reels_overlay_color");
        // The overlay color stays null when it is not configured.
        animations.setReelsOverlayColor(reelsOverlayColorStr == null ? null :
                Color.valueOf(reelsOverlayColorStr));
        animations.setAnimateLockedReels(animationsConfig.getBoolean("animate_locked_reels", false));
        // Locked reels are not animated by default, but all symbols are.
        animations.setAnimateAllSymbols(animationsConfig.getBoolean("animate_all_symbols", true));

        animations.setAllLinesDuration(animationsConfig.getInt("all_lines_duration", 1000));
        // Toggle durations default to 800 for normal and fast, and 400 in free games.
        animations.setLineToggleDuration(animationsConfig.getInt("toggle.duration", 800));
        animations.setFastLineToggleDuration(animationsConfig.getInt("toggle.duration.fast", 800));
        animations.setLineToggleInFG(animationsConfig.getInt("toggle.duration.fg", 400));
        animations.setMatchToggleDurToWinSound(animationsConfig.getBoolean("toggle.match_to_win_sound", false));

        animations.setWinAnimationDelay(animationsConfig.getInt("win_animation_delay", 500));
        // The five-of-a-kind pause defaults to 0, which means no extra pause.
        animations.setFiveOfAKindPause(animationsConfig.getInt("5oak_pause", 0));
        animations.setTurboLinesPause(animationsConfig.getInt("turbo_lines_pause", 500));
        animations.setBigWinLevel(animationsConfig.getInt("big_win_level", 5));

        animations.setBetControlsDuration(animationsConfig.getInt("bet_controls.duration", 400));
        animations.setAutoplayDuration(animationsConfig.getInt("autoplay.duration", 400));
        animations.setDefaultSlideDuration(animationsConfig.getInt("slide.duration", 400));

        JMArray levels = JMM.toArray(animationsConfig.get("win_panel.levels"));
        List<JMObject<JMNode>> sortedLevels = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            sortedLevels.add((JMObject<JMNode>) levels.get(i));
        }
        // Levels are ordered by comparing id strings, which is lexicographic: ids "10" and "2"
        // sort as "10" before "2". The list index then follows that order.
        Collections.sort(sortedLevels, new Comparator<JMObject<JMNode>>() {
            @Override
            public int compare(JMObject<JMNode> o1, JMObject<JMNode> o2) {
                return o1.getString("id").compareTo(o2.getString("id"));
            }
        });

        List<SlotGameConfiguration.WinLevel> winLevels = new ArrayList<>();
        for (JMObject<JMNode> level : sortedLevels) {
            SlotGameConfiguration.WinLevel winLevel = new SlotGameConfiguration.WinLevel();
            // Each level's scale defaults to (1, 1) and its pause to 0. Its delays come straight
            // from the config array.
            winLevel.setScale(JMM.point2D(level.get("scale"), new Point2D(1, 1)));
            winLevel.setDelays(JMM.intArray(level.get("delays")));
            winLevel.setPause(level.getInt("pause", 0));
            winLevels.add(winLevel);
        }
        animations.setWinLevels(winLevels);

        // A configured position is parsed with PX as the unit argument. When the key is absent,
        // the position is 50 percent.
        if (animationsConfig.contains("win_panel.big_win_position")) {
            animations.setBigWinPosition(UnitValue.parse(animationsConfig.getString("win_panel.big_win_position"), Unit.PX));
        } else {
            animations.setBigWinPosition(new UnitValue(50, Unit.PERCENT));
        }
        // The win panel defaults to an 800 show, a 400 hide and a 300 pause.
        animations.setWinShowDuration(animationsConfig.getInt("win_panel.show_duration", 800));
        animations.setWinHideDuration(animationsConfig.getInt("win_panel.hide_duration", 400));
        animations.setWinPanelPause(animationsConfig.getInt("win_panel.pause", 300));

        // The win label position is the reel index from config, defaulting to 0.
        animations.setWinLabelPosition(animationsConfig.getInt("win_label.reel_index", 0));

        // The outro screen delay defaults to 3000.
        animations.setOutroScreenDelay(animationsConfig.getInt("outro_screen_delay", 3000));
    }

    private void parseSoundsSettings(SlotGameConfiguration config) {
        // A missing sound section becomes an empty object, giving sync true, schedule false and
        // offset 0.
        JMObject<JMNode> sound = gameConfig.get("sound", new JMBasicObject());
        config.setSyncReelsSpinSound(sound.getBoolean("sync_reels_spin_sound", true));
        config.setScheduleReelStopSounds(sound.getBoolean("schedule_reel_stop_sounds", false));
        config.setReelStopSoundsOffset(sound.getInt("reel_stop_sounds_offset", 0));
    }
}
