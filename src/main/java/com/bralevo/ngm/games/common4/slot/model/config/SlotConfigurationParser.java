/*
 * Turns a parsed slot game configuration tree, held in the inherited gameConfig, into the fields
 * of a SlotGameConfiguration. parse first runs the base parser and then a fixed chain of section
 * parsers. Each one reads its keys from gameConfig, fills in defaults for absent keys and writes
 * the results through the configuration's setters. Later steps read values that earlier steps
 * stored, so the chain's order matters. Every step is protected, so a subclass can replace one
 * section without repeating the rest.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on ConfigurationParser, which provides the gameConfig tree read here and the
 * missingPropertyError used for required keys.
 */
public class SlotConfigurationParser extends ConfigurationParser {

    /**
     * Key strings looked up in gameConfig or in one of its nested objects, so several constants
     * share a value such as "id", "symbols" or "symbol" without clashing, since each is read from
     * a different object.
     */
    public interface Key {
        String INSUFFICIENT_BALANCE_BEHAVIOR = "insufficient_balance_behavior";
        String BET_LIMIT_BEHAVIOR = "bet_limit_behavior";
        String COINS_MULTIPLIER_SUPPORTED = "coins_multiplier_supported";
        String COIN_SIZE_SUPPORTED = "coin_size_supported";
        String FIXED_LINES = "fixed_lines";
        String BET_MAX_SUPPORTED = "bet_max_supported";
        String BALANCE_ALWAYS_ON_TOP = "balance_always_on_top";
        String REEL_STOP_LINE = "reel_stop_line";

        String COMBINED_SYMBOLS_SUPPORTED = "combined_symbols_supported";
        String HIDE_ANIMATED_SYMBOLS = "hide_animated_symbols";

        String REEL_MATRIX = "reel_matrix";
        String REELS_LAYOUT = "reels_layout";
        String DISPLAY_WIDTH = "display_width";
        String DISPLAY_HEIGHT = "display_height";

        String COINS_PER_LINE = "coins_per_line";
        String COINS_PER_LINE_GAME = "coins_per_line_game";
        String MAX_COINS_PER_LINE = "max_coins_per_line";
        String SELECTED_LINES = "selected_lines";

        String SYMBOLS = "symbols";
        String SYMBOL_ID = "id";
        String SYMBOL_PAYOUT_ID = "payout_id";
        String SYMBOL_SYSNAME = "sysname";
        String SYMBOL_GROUP = "group";
        String SYMBOL_SLICE = "slice";
        String SYMBOL_ORDER = "order";
        String SYMBOL_LAYER = "layer";
        String SYMBOL_ANIMATED = "animated";
        String SYMBOL_FRAMED = "framed";
        /**
         * Read with this exact string from the top-level gameConfig in parseSymbols, not from
         * inside a symbol entry.
         */
        String WILD_SYMBOL_ID = "symbols.wildId";

        String REELS = "reels";
        String REEL_ID = "id";
        String REEL_TYPE = "type";
        String REEL_SYMBOLS = "symbols";
        String REEL_DIRECTIONS = "directions";

        String PAYLINES = "lines";
        /**
         * Key inside the object form of "lines": its value is either a line array of its own or a
         * string naming another set in the same object.
         */
        String DEFAULT = "#default";
        String PAYLINE_ID = "id";
        String PAYLINE_MULTIPLIER = "multiplier";
        String PAYLINE_DEFINITION = "definition";

        String ANTICIPATION_PARAM = "anticipation";
        String ANT_START_SPEED = "start_speed";
        String ANT_DURATION = "duration";
        String ANT_ACC_DURATION = "acc_duration";
        String ANT_END_SPEED = "end_speed";

        String REEL_STOP_ANIMATION_DELAY = "reel_stop_animation_delay";

        String PAYTABLE = "paytable";
        String REELS_ROTATION = "reels.rotation";

        String START_TILT_DELAY = "start_tilt_delay";
        String END_TILT_SPEED = "end_tilt_speed";
        String TILT_SIZE = "tilt_size";
        String TILT_DURATION = "tilt_duration";
        String REEL_SPEED = "speed";
        String NEXT_REEL_STOP_DELAY = "next_reel_stop_delay";
        String NEXT_REEL_START_DELAY = "next_reel_start_delay";
        String FORCE_END_TILT = "force_end_tilt";
        String FIRST_REEL_DURATION = "first_reel_duration";
        String SYMBOL_ANIMATIONS = "symbol_animations";
        String ANIMATION_SYMBOL = "symbol";
        String SPEC_SYMBOL_COMBINATIONS = "spec_symbol_combinations";
        String SPEC_SYMBOL = "symbol";
        String SPEC_SYMBOL_QUANTITY = "quantity";

    }

    /**
     * Only stores the tree through the base class; nothing is read until parse is called.
     */
    public SlotConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    /**
     * Order matters: parseSettings uses the math pattern from parseEngineSettings, and
     * parseInitialBet uses the coins-multiplier flag from parseSettings, the paylines from
     * parseLines and again the math pattern. Moving a step ahead of the one it reads from would
     * make it use an unset value.
     */
    public void parse(SlotGameConfiguration configuration) {
        super.parse(configuration);
        parseEngineSettings(configuration);
        parseSpecSymbolCombinations(configuration);
        parseSymbolAnimations(configuration);
        parseSettings(configuration);
        parseDisplay(configuration);
        parseSymbols(configuration);
        parseReels(configuration);
        parseLines(configuration);
        parseInitialBet(configuration);
        parsePaytable(configuration);
        parseReelsConfig(configuration);
        parseReelsRotationConfig(configuration);
        // The Animations instance is created here and passed in, so the caller decides which
        // object is filled and attached to the configuration.
        parseAnimationsSettings(configuration, new SlotGameConfiguration.Animations());
        parseSoundsSettings(configuration);
        parseSymbolsTransform(configuration);
    }

    /**
     * Produces a symbol-id to quantity map from an array of {symbol, quantity} objects. For
     * example, [{symbol:10, quantity:3}] gives {10=3}. A repeated symbol keeps the last quantity,
     * and a missing array stores an empty map.
     */
    protected void parseSpecSymbolCombinations(SlotGameConfiguration configuration){
        Map<Integer, Integer> ssc = new HashMap<>();
        JMArray sscArr = (JMArray) gameConfig.get(Key.SPEC_SYMBOL_COMBINATIONS);
        if (sscArr != null) {
            for (int i = 0; i < sscArr.size(); i++) {
                JMObject sscData = (JMObject) sscArr.get(i);
                int symbol = sscData.getInt(Key.SPEC_SYMBOL);
                int quantity = sscData.getInt(Key.SPEC_SYMBOL_QUANTITY);
                ssc.put(symbol, quantity);
            }
        }
        configuration.setSpecSymbolCombinations(ssc);
    }

    /**
     * Engine enums are matched by upper-casing the string and calling valueOf, so "paylines"
     * becomes PAYLINES, and a name with no matching constant makes valueOf throw
     * IllegalArgumentException. Absent strings leave the configuration's current value. The two
     * booleans are always written, defaulting to false when the engine object exists.
     */
    protected void parseEngineSettings(SlotGameConfiguration configuration) {
        JMObject engineSettings = (JMObject) gameConfig.get("engine");
        if(engineSettings != null){
            String mathPattern = engineSettings.getString("math_pattern");
            if(mathPattern != null) configuration.setMathPattern(SlotGameConfiguration.MathPattern.valueOf(mathPattern.toUpperCase()));

            String winCalculatorBehavior = engineSettings.getString("win_calculator_behavior");
            if(winCalculatorBehavior != null) configuration.setWinCalculatorBehavior(SlotGameConfiguration.WinCalculatorBehavior.valueOf(winCalculatorBehavior.toUpperCase()));
            configuration.setCheckOriginalSymbols(engineSettings.getBoolean("check_original_symbols", false));
            configuration.setGlobalSort(engineSettings.getBoolean("global_sort", false));
        }

        Map<String, Feature> features = new HashMap<>();
        JMObject featuresConfig = (JMObject) gameConfig.get("features");
        if(featuresConfig != null){
            // Each field of "features" is handed to the feature provider as an object. The result
            // is stored under the field name, and that name is also used when the feature does not
            // set its own.
            for(String key : (Iterable<String>) featuresConfig.fields()){
                Feature feature = (Feature) Features.getFeatureProvider().createAndSetup(JMM.toObject((JMNode) featuresConfig.get(key)));
                if(feature.getName() == null) feature.setName(key);
                features.put(key, feature);
            }
        }
        configuration.setFeatures(features);
    }

    /**
     * Each array entry must carry a symbol id. Every field of the entry, the "symbol" field
     * included, becomes a SymbolAnimations.Entry keyed by field name. The entries are grouped per
     * symbol id, and a later entry for the same id replaces the earlier one.
     */
    protected void parseSymbolAnimations(SlotGameConfiguration configuration) {
        JMArray symbolAnimations = (JMArray) gameConfig.get(Key.SYMBOL_ANIMATIONS);
        Map<Integer, SymbolAnimations> allSymbolAnimations = new HashMap<>();
        if(symbolAnimations != null){
            for(int i=0;i<symbolAnimations.size();i++){
                JMObject<JMNode> animations = JMM.toObject( (JMNode) symbolAnimations.get(i));
                Integer symbol = animations.getInt(Key.ANIMATION_SYMBOL);
                if(symbol == null) missingPropertyError("symbol_animations - symbol");
                Map<String, SymbolAnimations.Entry> entries = new HashMap<>();
                for(String key:animations.fields()){
                    SymbolAnimations.Entry entry = new SymbolAnimations.Entry();
                    entry.setup( (JMNode) animations.get(key));
                    entry.setKey(key);
                    entries.put(key, entry);
                }
                allSymbolAnimations.put(symbol, new SymbolAnimations(symbol, entries));
            }
        }
        configuration.setSymbolAnimations(allSymbolAnimations);
    }

    /**
     * Each key falls back to a fixed default when absent, and the enum-valued strings go through
     * the same upper-case plus valueOf matching as the engine settings.
     */
    protected void parseSettings(SlotGameConfiguration configuration) {
        String insufficientBalanceBehavior = gameConfig.getString(Key.INSUFFICIENT_BALANCE_BEHAVIOR);
        configuration.setInsufficientBalanceBehavior(insufficientBalanceBehavior != null ? SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(insufficientBalanceBehavior.toUpperCase()) : SlotGameConfiguration.InsufficientBalanceBehavior.SPIN);

        String betLimitBehavior = gameConfig.getString(Key.BET_LIMIT_BEHAVIOR);
        // bet_limit_behavior uses the InsufficientBalanceBehavior constants, with the same SPIN
        // default as insufficient_balance_behavior.
        configuration.setBetLimitBehavior(betLimitBehavior != null ? SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(betLimitBehavior.toUpperCase()) : SlotGameConfiguration.InsufficientBalanceBehavior.SPIN);

        configuration.setCoinsMultiplierSupported(gameConfig.getBoolean(Key.COINS_MULTIPLIER_SUPPORTED, false));
        configuration.setCoinSizeSupported(gameConfig.getBoolean(Key.COIN_SIZE_SUPPORTED, true));
        // The default depends on the math pattern stored by parseEngineSettings: only PAYLINES
        // defaults to false. Any other pattern, or a null one, defaults to true.
        configuration.setFixedLines(gameConfig.getBoolean(Key.FIXED_LINES, configuration.getMathPattern() != SlotGameConfiguration.MathPattern.PAYLINES));

        configuration.setBetMaxSupported(gameConfig.getBoolean(Key.BET_MAX_SUPPORTED, false));
        configuration.setTotalBetSupported(gameConfig.getBoolean("total_bet_supported", false));
        configuration.setBalanceAlwaysOnTop(gameConfig.getBoolean(Key.BALANCE_ALWAYS_ON_TOP, false));

        configuration.setBtnHoldDelay(gameConfig.getInt("btn_hold_delay", 1000));

        String betControlsExpanded = gameConfig.getString("bet_controls_expanded");
        configuration.setBetControlsExpanded(betControlsExpanded != null ? SlotGameConfiguration.BetControlsExpanded.valueOf(betControlsExpanded.toUpperCase()) : SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD);

        configuration.setDemoNotificationDisabled(gameConfig.getBoolean("demo_notification_disabled", false));

        // A fresh TurboModeConfig is always stored first, so the configuration holds a non-null
        // turbo object even when "turbo-mode" is absent and setup is never called.
        configuration.setTurbo(new TurboModeConfig());
        if (gameConfig.contains("turbo-mode")) {
            configuration.getTurbo().setup((JMObject) gameConfig.get("turbo-mode"));
        }
    }

    /**
     * Exactly one display source is used, in this priority. First, a reels_layout array of arrays
     * becomes a jagged int[][]: [[3,3],[4]] gives row 0 = {3,3} and row 1 = {4}. Otherwise
     * reel_matrix is read as an int array. Otherwise both display_height and display_width are
     * required, and each missing one is reported through missingPropertyError.
     */
    protected void parseDisplay(SlotGameConfiguration configuration) {
        if(gameConfig.isArray(Key.REELS_LAYOUT)) {
            JMArray layoutConfig = (JMArray) gameConfig.get(Key.REELS_LAYOUT);
            int[][] reelsLayout = new int[layoutConfig.size()][];
            for(int i=0;i<layoutConfig.size();i++){
                JMArray reelLayout = (JMArray) layoutConfig.get(i);
                reelsLayout[i] = new int[reelLayout.size()];
                for(int j=0;j<reelLayout.size();j++){
                    reelsLayout[i][j] = reelLayout.getInt(j);
                }
            }
            configuration.setReelsLayout(reelsLayout);
        } else if(gameConfig.contains(Key.REEL_MATRIX)) {
            configuration.setReelSymbolsMatrix(JMM.intArray(gameConfig.get(Key.REEL_MATRIX)));
        } else {
            Integer displayHeight = gameConfig.getInt(Key.DISPLAY_HEIGHT);
            if (displayHeight != null) {
                configuration.setDisplayHeight(displayHeight);
            } else missingPropertyError(Key.DISPLAY_HEIGHT);

            Integer displayWidth = gameConfig.getInt(Key.DISPLAY_WIDTH);
            if(displayWidth != null) {
                configuration.setDisplayWidth(displayWidth);
            } else missingPropertyError(Key.DISPLAY_WIDTH);
        }

        // init_display_height can be absent, an array given per reel, or a single value repeated
        // across all reels.
        JMNode initDisplayHeight = gameConfig.get("init_display_height");
        // An absent or null value leaves the init heights unset on purpose; the empty branch only
        // stops the checks below.
        if(JMHelper.isNull(initDisplayHeight)) {
        } else if(JMHelper.isArray(initDisplayHeight)) {
            configuration.setInitDisplayHeight(JMM.intArray(initDisplayHeight));
        } else if(JMHelper.isValue(initDisplayHeight)) {
            // The reel count comes from the display width, or else from the length of the reel
            // symbol matrix. With width 5 and a value of 3, this gives {3,3,3,3,3}. When neither
            // is known, as with reels_layout, nothing is set.
            Integer reelsCount = configuration.getDisplayWidth();
            if(reelsCount == null && configuration.getReelSymbolsMatrix() != null) {
                reelsCount = configuration.getReelSymbolsMatrix().length;
            }
            if(reelsCount != null) {
                Integer heightValue = JMHelper.asValue(initDisplayHeight).asInt();
                int[] heightsPerReel = new int[reelsCount];
                Arrays.fill(heightsPerReel, heightValue);
                configuration.setInitDisplayHeight(heightsPerReel);
            }
        }

        configuration.setHideAnimatedSymbols(gameConfig.getBoolean(Key.HIDE_ANIMATED_SYMBOLS, false));
        // Defaults to 1 when reel_stop_line is absent.
        configuration.setReelStopLine(gameConfig.getInt(Key.REEL_STOP_LINE, 1));
    }

    /**
     * Builds two maps: symbol id to Symbol, and payout id to the ids sharing it, in array order.
     * Symbols with id 1 and with id 11 and payout 1 give {1=[1,11]} and mark combined symbols as
     * supported, because a symbol's id differs from its payout id.
     */
    protected void parseSymbols(SlotGameConfiguration configuration) {
        JMArray symbols = (JMArray) gameConfig.get(Key.SYMBOLS);
        Map<Integer, Symbol> symbolMap = new HashMap<>();
        Map<Integer, List<Integer>> payoutSymbols = new HashMap<>();
        if(symbols != null){
            boolean combined = false;
            for(int i = 0; i< symbols.size(); i++){
                JMObject<JMNode> symbolData = (JMObject<JMNode>) symbols.get(i);
                final Symbol symbol = createSymbol(symbolData);
                if(symbol.getId() != symbol.getPayoutId()) combined = true;
                symbolMap.put(symbol.getId(), symbol);
                List<Integer> symbolIds = payoutSymbols.get(symbol.getPayoutId());
                if(symbolIds == null){ //first symbol with this payout id
                    symbolIds = new ArrayList<>();
                    payoutSymbols.put(symbol.getPayoutId(), symbolIds);
                }
                symbolIds.add(symbol.getId());
            }
            configuration.setCombinedSymbolsSupported(combined);
        } else { //combined_symbols_supported depends on symbols section, fallback to game section
            Logger.error("[SlotConfigurationParser] Cannot find symbols configuration");
            configuration.setCombinedSymbolsSupported(gameConfig.getBoolean(Key.COMBINED_SYMBOLS_SUPPORTED, false));
        }
        configuration.setSymbols(symbolMap);
        configuration.setPayoutSymbols(payoutSymbols);
        // Marks the symbols as ordered once two symbols have different order values. HashMap
        // iteration order does not matter because any difference is enough. When all orders are
        // equal, or there are fewer than two symbols, the setter is never called and the previous
        // value stays.
        int prevOrder = -1;
        for(Integer id : symbolMap.keySet()){
            Symbol symbol = symbolMap.get(id);
            if(prevOrder != -1 && prevOrder != symbol.getOrder()) {
                configuration.setSymbolsOrdered(true);
                break;
            } else prevOrder = symbol.getOrder();
        }
        // May store null when symbols.wildId is absent.
        configuration.setWildSymbolId(gameConfig.<Integer>getInt(Key.WILD_SYMBOL_ID));
    }

    /**
     * Builds one Symbol from its object. payout_id defaults to the symbol's own id, group to an
     * empty string and order to 0, while sysname, slice and layer stay null when absent.
     */
    protected static Symbol createSymbol(JMObject<JMNode> symbolData) {
        final Integer id = symbolData.getInt(Key.SYMBOL_ID);
        final Integer payoutId = symbolData.getInt(Key.SYMBOL_PAYOUT_ID, id);
        final String sysname = symbolData.getString(Key.SYMBOL_SYSNAME);
        final String group = symbolData.getString(Key.SYMBOL_GROUP, "");
        final String slice = symbolData.getString(Key.SYMBOL_SLICE);
        final int order = symbolData.getInt(Key.SYMBOL_ORDER, 0);
        final String layer = symbolData.getString(Key.SYMBOL_LAYER);
        final Symbol symbol = new Symbol(id, payoutId, sysname, group, slice, order, layer);
        symbol.setAnimated(symbolData.getBoolean(Key.SYMBOL_ANIMATED));
        symbol.setFramed(symbolData.getBoolean(Key.SYMBOL_FRAMED));
        return symbol;
    }

    /**
     * Groups reel strips by their "type" string, keeping array order within each type. A missing
     * reels array is logged and stores an empty map.
     */
    protected void parseReels(SlotGameConfiguration configuration) {
        JMArray reels = (JMArray) gameConfig.get(Key.REELS);
        Map<String, List<Reel>> reelsMap = new HashMap<>();
        if(reels != null) {
            for(int i=0;i<reels.size();i++){
                JMObject<JMNode> reel = (JMObject<JMNode>) reels.get(i);
                // The reel's symbol strip as an int array, one entry per position on the strip.
                int[] symbols = JMM.intArray(reel.get(Key.REEL_SYMBOLS));
                String type = reel.getString(Key.REEL_TYPE);
                if(type == null) missingPropertyError("reels type");
                List<Reel> typeReels = reelsMap.get(type);
                if(typeReels == null){
                    typeReels = new ArrayList<>();
                    reelsMap.put(type, typeReels);
                }
                typeReels.add(new Reel(symbols));
            }
        }else {
            //TODO think about mandatory API fields and there error handling
            Logger.error("[SlotConfigurationParser] Cannot find reels configuration");
        }
        configuration.setReels(reelsMap);
    }

    /**
     * An array under "lines" sets only the paylines and leaves the lines map untouched. In the
     * object form, only array-valued fields become named sets. If "lines" is neither an array nor
     * an object, nothing is set.
     */
    protected void parseLines(SlotGameConfiguration configuration) {
        if(gameConfig.isArray(Key.PAYLINES)) {
            List<Payline> paylines = new ArrayList<>();
            for (JMObject line : (JMArray<JMObject>) gameConfig.get(Key.PAYLINES)) {
                paylines.add(new Payline(line));
            }
            configuration.setPaylines(paylines);
        } else if(gameConfig.isObject(Key.PAYLINES)) {
            JMObject linesMap = (JMObject) gameConfig.get(Key.PAYLINES);
            Map<String, List<Payline>> lines = new HashMap<>();
            for(String key : (Iterable<String>) linesMap.fields()){
                if(linesMap.isArray(key)){
                    List<Payline> paylines = new ArrayList<>();
                    for (JMObject line : (JMArray<JMObject>) linesMap.get(key)) {
                        paylines.add(new Payline(line));
                    }
                    lines.put(key, paylines);
                }
            }
            // Take {"regular":[...], "bonus":[...], "#default":"bonus"}: "#default" is a string,
            // not an array, so it is not a set. The "bonus" list becomes the paylines and is also
            // stored under "#default". If no set has the given name, both become null.
            if(lines.containsKey(Key.DEFAULT)){
                configuration.setPaylines(lines.get(Key.DEFAULT));
            } else {
                // "#default" may name the set of lines to use instead of holding one
                String defValue = linesMap.getString(Key.DEFAULT, "regular");
                lines.put(Key.DEFAULT, lines.get(defValue));
                configuration.setPaylines(lines.get(defValue));
            }
            configuration.setLinesMap(lines);
        }
    }

    /**
     * max_coins_per_line is used only when the coins multiplier is supported; otherwise the
     * maximum equals coins per line. With coins_per_line 2, max 10 and the multiplier off, the
     * maximum is 2.
     */
    protected void parseInitialBet(SlotGameConfiguration configuration) {
        configuration.setCoinsPerLine(gameConfig.getInt(Key.COINS_PER_LINE, 1));
        configuration.setServerCoinsPerLineSupported(gameConfig.getBoolean(Key.COINS_PER_LINE_GAME, true));
        Integer maxCoinsPerLine = gameConfig.getInt(Key.MAX_COINS_PER_LINE);
        if(maxCoinsPerLine != null && configuration.isCoinsMultiplierSupported()) {
            configuration.setMaxCoinsPerLine(maxCoinsPerLine);
        } else {
            configuration.setMaxCoinsPerLine(configuration.getCoinsPerLine());
        }
        // The default argument is evaluated before the lookup, so under the PAYLINES pattern the
        // paylines list from parseLines must already exist even when selected_lines is present.
        // Other patterns default to 1.
        configuration.setSelectedLines(gameConfig.getInt(Key.SELECTED_LINES, configuration.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? configuration.getPaylines().size() : 1));
        configuration.setTotalBetMultiplier(gameConfig.getFloat("total_bet_multiplier", 1f));
    }

    /**
     * Each paytable object is set up as a Payout and added in array order. A missing array stores
     * an empty Paytable, never null.
     */
    protected void parsePaytable(SlotGameConfiguration configuration) {
        JMArray paytableConfig = (JMArray) gameConfig.get(Key.PAYTABLE);
        Paytable paytable = new Paytable();
        if(paytableConfig != null){
            for(JMObject payoutProps : (JMArray<JMObject>) paytableConfig){
                Payout payout = new Payout();
                payout.setup(payoutProps);
                paytable.addPayout(payout);
            }
        }
        configuration.setPaytable(paytable);
    }

    protected void parseReelsConfig(SlotGameConfiguration configuration){

        // When "reels.config" is absent, an empty object is used so that setup still runs and a
        // ReelsConfiguration is always stored.
        JMObject reelsConfig = gameConfig.contains("reels.config") ? JMM.toObject(gameConfig.get("reels.config")) : new JMBasicObject<>();

        ReelsConfiguration reelsConfiguration = new ReelsConfiguration();
        reelsConfiguration.setup( reelsConfig );
        configuration.setReelsConfig(reelsConfiguration);
    }

    /**
     * When the section is missing, the method only logs and returns, leaving the configuration's
     * rotation map as it was.
     */
    protected void parseReelsRotationConfig(SlotGameConfiguration configuration) {
        JMArray reels = (JMArray) gameConfig.get(Key.REELS_ROTATION);
        if(reels == null) {
            Logger.warn("[SlotConfigurationParser] Reels Rotation section is missing in configuration");
            return;
        }
        for(JMObject reel : (JMArray<JMObject>) reels){
            JMObject<JMNode> reelObj = JMM.toObject(reel);
            // The configuration creates each rotation config, which lets it choose the concrete
            // type. After setup, the entry is stored under the id it read.
            ReelsRotationConfig rotationConfig = configuration.createReelsRotationConfigurations();
            rotationConfig.setup(reelObj);
            configuration.getReelsRotationConfigurations().put(rotationConfig.getId(), rotationConfig);
        }
    }

    /**
     * A missing "animations" object is swapped for an empty one, so every setting below falls back
     * to its default. The settings object is attached before it is filled, so the configuration
     * always holds it.
     */
    protected void parseAnimationsSettings(SlotGameConfiguration configuration, SlotGameConfiguration.Animations animationsSettings) {
        JMObject animations = (JMObject) gameConfig.get("animations");
        if(animations == null) animations = new JMBasicObject<>();
        configuration.setAnimationsConfig(animationsSettings);

        // The default symbol animation is set only when configured; otherwise the settings keep
        // whatever it was before.
        if(animations.contains("symbol_animation.default")){
            SymbolAnimations.Entry defaultEntry = new SymbolAnimations.Entry();
            defaultEntry.setup(animations.get("symbol_animation.default"));
            animationsSettings.setDefaultSymbolAnimation(defaultEntry);
        }
        // A SymbolFrame is always attached. The object form can carry back, front, join, insets
        // and per-symbol rectangles, while any other form is taken as the front alone.
        SlotGameConfiguration.Animations.SymbolFrame symbolFrame = new SlotGameConfiguration.Animations.SymbolFrame();
        animationsSettings.setSymbolFrame(symbolFrame);
        if(animations.contains("symbol_frame")) {
            if(animations.isObject("symbol_frame")) {
                JMObject frameData = (JMObject) animations.get("symbol_frame");
                symbolFrame.setBack(frameData.get("back"));
                symbolFrame.setFront(frameData.get("front"));
                if(frameData.contains("join")) {
                    // The current join value is the fallback, so a present but unreadable value
                    // keeps it.
                    symbolFrame.setJoin(frameData.getBoolean("join", symbolFrame.isJoin()));
                }
                if(frameData.contains("insets")) {
                    symbolFrame.setInsets(new UnitInsets(frameData.get("insets")));
                }
                if(frameData.contains("rectangles")) {
                    JMArray rectanglesData = JMHelper.asArray(frameData.get("rectangles"));
                    for (int i = 0; i < rectanglesData.size(); i++) {
                        // Rectangles without a "symbol" id are skipped. The rest are keyed by that
                        // id, so a repeated id keeps the last rectangle.
                        Integer symbolId = ((JMObject<JMNode>) rectanglesData.get(i)).getInt("symbol");
                        if (symbolId != null) {
                            Rectangle rectangle = new Rectangle();
                            rectangle.setup((JMObject<JMNode>) rectanglesData.get(i));
                            symbolFrame.getRectangles().put(symbolId, rectangle);
                        }
                    }
                }
            } else {
                symbolFrame.setFront(animations.get("symbol_frame"));
            }
        }
        animationsSettings.setSymbolFrameDisabled(animations.getBoolean("symbol_frame.disabled", false));

        String colorString = animations.getString("reels_overlay_color");
        // Stores null when no overlay colour is configured; otherwise the string is parsed with
        // WebColor.parse.
        animationsSettings.setReelsOverlayColor(colorString == null ? null : WebColor.parse(colorString));

        animationsSettings.setAnimateLockedReels(animations.getBoolean("animate_locked_reels", false));

        animationsSettings.setAnimateAllSymbols(animations.getBoolean("animate_all_symbols", true));

        animationsSettings.setAllLinesDuration(animations.getInt("all_lines_duration", 1000));

        animationsSettings.setLineToggleDuration(animations.getInt("toggle.duration", 800));

        animationsSettings.setFastLineToggleDuration(animations.getInt("toggle.duration.fast", 800));

        animationsSettings.setLineToggleInFG(animations.getInt("toggle.duration.fg", 400));

        animationsSettings.setMatchToggleDurToWinSound(animations.getBoolean("toggle.match_to_win_sound", false));

        animationsSettings.setWinAnimationDelay(animations.getInt("win_animation_delay", 500));

        animationsSettings.setFeatureOutroDelay(animations.getInt("feature_outro_delay", 1500));

        animationsSettings.setFiveOfAKindPause(animations.getInt("5oak_pause", 0));

        animationsSettings.setTurboWinAnimations(animations.getBoolean("turbo_win_animations", true));

        animationsSettings.setTurboLinesPause(animations.getInt("turbo_lines_pause", 500));

        animationsSettings.setBigWinLevel(animations.getInt("big_win_level", 5));

        if(JMHelper.isNotNull(animations.get("big_win_background"))) {
            animationsSettings.setBigWinBackground(new Background(animations.get("big_win_background")));
        }

        animationsSettings.setUpdateBalanceAfterTickup(animations.getBoolean("update_balance_after_tickup", Boolean.FALSE));

        //reel stop animation settings
        JMObject reelStopSettings = (JMObject) animations.get("reel_stop");
        if(reelStopSettings == null) reelStopSettings = new JMBasicObject<>();
        animationsSettings.setInterruptOnFeatureMiss(reelStopSettings.getBoolean("interrupt_on_feature_miss", false));
        animationsSettings.setInterruptOnReelsStop(reelStopSettings.getBoolean("interrupt_on_reels_stop", true));
        animationsSettings.setReelStopClip(reelStopSettings.getBoolean("clip", true));

        animationsSettings.setBetControlsDuration(animations.getInt("bet_controls.duration", 400));
        animationsSettings.setAutoplayDuration(animations.getInt("autoplay.duration", 400));
        animationsSettings.setDefaultSlideDuration(animations.getInt("slide.duration", 400));
        animationsSettings.setInfoMsgHideDuration(animations.getInt("info_msg.hide_duration", 1000));

        //parsing win levels
        JMArray winLevels = JMM.toArray(animations.get("win_panel.levels"));
        Map<Integer, SlotGameConfiguration.WinLevel> levels = new HashMap<>();
        for(JMObject winLevelConfig : (JMArray<JMObject>) winLevels) {
            SlotGameConfiguration.WinLevel winLevel = new SlotGameConfiguration.WinLevel();
            winLevel.setScale(JMM.point2D(winLevelConfig.get("scale"), new Point2D(1f, 1f)));
            winLevel.setDelays(JMM.intArray(winLevelConfig.get("delays")));
            winLevel.setPause(winLevelConfig.getInt("pause", 0));
            Map<SlotGameConfiguration.WinLevel.Animation, JMNode> animationMap = new EnumMap<>(SlotGameConfiguration.WinLevel.Animation.class);
            for(SlotGameConfiguration.WinLevel.Animation animation : SlotGameConfiguration.WinLevel.Animation.values()) {
                // For a constant X, the key is "animation.x". Locale.ROOT keeps the lower-casing
                // independent of the default locale, where for example the Turkish rules would
                // change the letter I.
                String key = "animation." + animation.name().toLowerCase(java.util.Locale.ROOT);
                if(winLevelConfig.contains(key)) {
                    animationMap.put(animation, winLevelConfig.get(key));
                }
            }
            winLevel.setAnimations(animationMap);
            levels.put(winLevelConfig.getInt("id"), winLevel);
        }
        animationsSettings.setWinLevels(levels);
        // Unit.PX is passed to UnitValue.parse as the unit to use alongside the string. Without
        // the key, the position is 50 percent.
        if(animations.contains("win_panel.big_win_position")) {
            animationsSettings.setBigWinPosition(UnitValue.parse(animations.getString("win_panel.big_win_position"), Unit.PX));
        } else animationsSettings.setBigWinPosition(new UnitValue(50, Unit.PERCENT));

        animationsSettings.setWinShowDuration(animations.getInt("win_panel.show_duration", 800));
        animationsSettings.setWinHideDuration(animations.getInt("win_panel.hide_duration", 400));
        animationsSettings.setWinPanelPause(animations.getInt("win_panel.pause", 300));
        // A reel index, defaulting to the first reel (0).
        animationsSettings.setWinLabelPosition(animations.getInt("win_label.reel_index", 0));
        animationsSettings.setSkipWinByClick(animations.getBoolean("win_panel.skip_by_click", Boolean.FALSE));
    }

    /**
     * A missing "sound" object is replaced by an empty one, so all four sound settings take their
     * defaults.
     */
    protected void parseSoundsSettings(SlotGameConfiguration configuration) {
        JMObject sounds = gameConfig.get("sound", new JMBasicObject());
        configuration.setSyncReelsSpinSound(sounds.getBoolean("sync_reels_spin_sound", true));
        configuration.setStopReelsSpinOnAnticipation(sounds.getBoolean("stop_reels_spin_on_anticipation", true));
        configuration.setScheduleReelStopSounds(sounds.getBoolean("schedule_reel_stop_sounds", false));
        configuration.setReelStopSoundsOffset(sounds.getInt("reel_stop_sounds_offset", 0));
    }

    /**
     * Unlike turbo, no new object is created here: setup runs on the transform config the
     * configuration already holds, and only when "symbols-transformation" is present.
     */
    protected void parseSymbolsTransform(SlotGameConfiguration configuration) {
        if (gameConfig.contains("symbols-transformation")) {
            configuration.getSymbolsTransformConfig().setup((JMObject) gameConfig.get("symbols-transformation"));
        }
    }
}
