/*
 * Keeps a static registry of named sound references. Each public constant is created through
 * register, which stores it in one shared map by key, and reset later walks that map to reset
 * every reference at once.
 */
package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

    /**
     * Must stay above the constants: static fields initialize top to bottom, so placed below them,
     * register would run while this map is still null.
     */
    private static Map<String, Sound> registered = new HashMap<String, Sound>();

    /**
     * A key registered twice replaces the earlier map entry, so reset would then reach only the
     * newer reference.
     */
    protected static Sound.Ref register(String key) {
        Sound.Ref ref = new Sound.Ref(key);
        registered.put(key, ref);
        return ref;
    }

    /**
     * Returns registered sounds.
     */
    public static Map<String, Sound> getRegistered() {
        // Returns the live map, not a copy, so changes made through it alter what reset walks.
        return registered;
    }

    public static void reset() {
        for (Sound sound : registered.values()) {
            if (sound instanceof Sound.Ref) {
                ((Sound.Ref) sound).reset();
            }
        }
    }

    public static final Sound SlideIn = register("slide_in");
    public static final Sound SlideOut = register("slide_out");

    public static final Sound MarvelButton1 = register("marvel_button_1");
    public static final Sound MarvelButton2 = register("marvel_button_2");
    public static final Sound MarvelButton3 = register("marvel_button_3");
    public static final Sound MarvelLoadingScreen = register("marvel_loading_screen");
    public static final Sound MarvelOutro = register("marvel_outro");
    public static final Sound MarvelTimer = register("marvel_timer");
    public static final Sound MarvelIntro = register("marvel_intro");

    public static final Sound AoGLoadingScreen = register("aog_loading_screen");
    public static final Sound AoGAmbient = register("aog_ambient");
    public static final Sound AoGCoinSelect = register("aog_coin_select");
    public static final Sound AoGCoinFly = register("aog_coin_fly");
    public static final Sound AoGPower1 = register("aog_power_1");
    public static final Sound AoGPower2 = register("aog_power_2");
    public static final Sound AoGPower3 = register("aog_power_3");
    public static final Sound AoGTimer = register("aog_timer");
    public static final Sound AoGWinBell = register("aog_win_bell");
    public static final Sound AoGWinSound = register("aog_win_sound");
}
