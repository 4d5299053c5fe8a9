/*
 * Builds a SpartaGameConfiguration from the game's config node. getConfig creates a new
 * configuration on each call, and parse fills it in a fixed order: base slot fields through the
 * superclass, then the Sparta settings and total-win sounds, then the tween animation keys. Every
 * tween key falls back to its own name, and most scalar settings fall back to a fixed default.
 */
package com.bralevo.ngm.games.common.sparta.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common.slot.model.config.SlotConfigurationParser;

public class SpartaConfigurationParser extends SlotConfigurationParser {

    public SpartaConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public SpartaGameConfiguration getConfig() {
        SpartaGameConfiguration config = new SpartaGameConfiguration();
        parse(config);
        return config;
    }

    protected void parse(SpartaGameConfiguration config) {
        // Base fields are parsed first on the same object, and the Sparta steps then set only
        // their own fields.
        super.parse(config);
        parseSpartaConfig(config);
        parseTweenAnimKeys(config);
    }

    private void parseTweenAnimKeys(SpartaGameConfiguration config) {
        SpartaTweenKeys keys = new SpartaTweenKeys();

        // A missing "tween_keys" section yields null here; every key then uses its default.
        JMBasicObject tweenKeys = (JMBasicObject) gameConfig.get("tween_keys");

        keys.setWinSymbol(tweenKey(tweenKeys, SpartaTweenKeys.Key.WIN_SYMBOL));
        keys.setLineSymbol(tweenKey(tweenKeys, SpartaTweenKeys.Key.LINE_SYMBOL));
        keys.setWinAmountText(tweenKey(tweenKeys, SpartaTweenKeys.Key.WIN_AMOUNT_TEXT));
        keys.setTotalWinSymbol(tweenKey(tweenKeys, SpartaTweenKeys.Key.TOTAL_WIN_SYMBOL));
        keys.setAnticipation(tweenKey(tweenKeys, SpartaTweenKeys.Key.ANTICIPATION));
        keys.setFreeGamesTrigger(tweenKey(tweenKeys, SpartaTweenKeys.Key.FREE_GAMES_TRIGGER));

        config.setTweenKeys(keys);
    }

    private static String tweenKey(JMBasicObject tweenKeys, String key) {
        // A missing entry falls back to the key name itself, so with no "anticipation_animation"
        // entry the tween key becomes "anticipation_animation".
        return tweenKeys == null ? key : tweenKeys.getString(key, key);
    }

    private void parseSpartaConfig(SpartaGameConfiguration config) {
        config.setWinSymbolSuffix(gameConfig.getString(SpartaGameConfiguration.Key.WIN_SYMBOL_SUFFIX));
        config.setLineSymbolSuffix(gameConfig.getString(SpartaGameConfiguration.Key.LINE_SYMBOL_SUFFIX));
        // Defaults when an entry is absent: swoosh delay 100, splash screen and swoosh overlapping
        // off, next-line swoosh delay 0f and pool capacity 3; the two suffixes have no default
        // here.
        config.setSwooshAnimationDelay(gameConfig.getInt(SpartaGameConfiguration.Key.SWOOSH_ANIMATION_DELAY, 100));
        config.setSplashScreenEnabled(gameConfig.getBoolean(SpartaGameConfiguration.Key.SPLASH_SCREEN_ENABLED, false));
        config.setSwooshOverlappingEnabled(gameConfig.getBoolean(SpartaGameConfiguration.Key.ENABLE_SWOOSH_OVERLAPPING, false));
        config.setNextLineSwooshStartDelay(gameConfig.getFloat(SpartaGameConfiguration.Key.NEXT_LINE_SWOOSH_START_DELAY, 0f));
        config.setLineWinPanelPoolCapacity(gameConfig.getInt(SpartaGameConfiguration.Key.LINE_WIN_PANEL_POOL_CAPACITY, 3));
        // The sound list is set only when both "sound" and its "total_win_sounds" entry exist;
        // otherwise it stays null, which the total-win animation treats as no sound.
        if (gameConfig.contains("sound")) {
            // The cast assumes the "sound" entry is a JMBasicObject.
            JMBasicObject sounds = (JMBasicObject) gameConfig.get("sound");
            if (sounds.contains("total_win_sounds")) {
                config.setTotalWinSounds(SoundResolver.getSoundList(sounds, "total_win_sounds"));
            }
        }
    }
}
