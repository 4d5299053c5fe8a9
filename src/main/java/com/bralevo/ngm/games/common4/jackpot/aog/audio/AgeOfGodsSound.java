/*
 * Holds the sound handles used by the jackpot game. Each one is obtained once, from the inherited
 * register call with its key, when the class is first loaded, and is then shared as a static
 * constant.
 */
package com.bralevo.ngm.games.common4.jackpot.aog.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class AgeOfGodsSound extends SoundSet {

    public static final Sound AoGLoadingScreen = register("aog_loading_screen");

    public static final Sound AoGAmbient = register("aog_ambient");

    public static final Sound AoGCoinSelect = register("aog_coin_select");
    public static final Sound AoGCoinFly = register("aog_coin_fly");

    /**
     * An array of three sounds, indexed 0 to 2, so a power sound is chosen by its position.
     */
    public static final Sound[] AoGPower = new Sound[]{
            register("aog_power_1"),
            register("aog_power_2"),
            register("aog_power_3"),
    };

    public static final Sound AoGTimer = register("aog_timer");

    public static final Sound AoGWinBell = register("aog_win_bell");
    public static final Sound AoGWinSound = register("aog_win_sound");
}
