/*
 * Registers the roulette sounds as static constants, plus one announcement sound per wheel
 * position built from the configured wheel numbers. The per-number array is filled during class
 * initialisation, so RouletteGame.config() must be usable when this class first loads.
 * updateWinNumbers rebuilds the array from the current configuration.
 */
package com.bralevo.ngm.games.common4.table.roulette.audio;

import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public class RouletteSound extends TableSound {

    public static final Sound BALL_CIRCLE               = register("ball_circle");
    public static final Sound BALL_STOP                 = register("ball_stop");
    public static final Sound AMBIENT                   = register("ambient");
    public static final Sound YOU_WIN                   = register("you_win");
    public static final Sound BUTTON_CLICK              = register("button_click");
    public static final Sound PLACE_YOUR_BETS_PLEASE    = register("place_your_bets_please");
    public static final Sound AUTOPLAY_SLIDE_IN         = register("autoplay_slide_in");
    public static final Sound AUTOPLAY_SLIDE_OUT        = register("autoplay_slide_out");
    public static final Sound AUTOPLAY_START            = register("autoplay_start");
    public static final Sound AUTOPLAY_STOP             = register("autoplay_stop");
    public static final Sound MAX_BET                   = register("max_bet");

    public static Sound[] WIN_NUMBERS = createWinNumbers();

    /**
     * Names are registered by index, not by wheel value, so a wheel of 37 numbers yields num_0
     * through num_36. With no wheel numbers configured, the array is empty.
     */
    private static Sound[] createWinNumbers() {
        List<Integer> wheelNumbers = RouletteGame.config().getWheelNumbers();
        if (wheelNumbers == null) {
            return new Sound[0];
        }
        int count = RouletteGame.config().getWheelNumbers().size();
        Sound[] numbers = new Sound[count];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = register("num_" + i);
        }
        return numbers;
    }

    public static void updateWinNumbers() {
        WIN_NUMBERS = createWinNumbers();
    }

    /**
     * The argument is an array index and must be below the number of configured wheel numbers,
     * otherwise the array access throws.
     */
    public static Sound getWinNumberSound(int number) {
        return WIN_NUMBERS[number];
    }

}
