/*
 * Declares the slot game's named sounds as static constants. Each one is registered under a string
 * key through the inherited register method when the class is initialised. Buttons, reel stops,
 * anticipation, wins and the base and bonus ambient, intro and outro tracks each get a shared
 * Sound that other code refers to by its field.
 */
package com.bralevo.ngm.games.common.slot.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * The class SlotSound.
 */
public class SlotSound extends SoundSet {

    /**
     * Each key is the name this Sound is registered under, and the constants are created in the
     * order they are declared.
     */
    public static final Sound SpinButton = register("spin_button");
    public static final Sound StartButton = register("start_button");

    public static final Sound ManualStop = register("manual_stop");

    public static final Sound Anticipation = register("anticipation");

    public static final Sound ContinueButton = register("continue_button");
    public static final Sound LineButton = register("line_button");
    public static final Sound AutoplayStart = register("autoplay_start");
    public static final Sound AutoplayStop = register("autoplay_stop");

    public static final Sound TurboSwitch = register("turbo_switch");
    public static final Sound PlusButton = register("plus_button");
    public static final Sound MinusButton = register("minus_button");
    public static final Sound MaxBet = register("maxbet_button");
    public static final Sound Tick = register("tick");

    /**
     * These sounds cover the win presentation and the base-game ambient, intro and outro tracks.
     */
    public static final Sound FiveOAK = register("five_oak");
    public static final Sound BigWin = register("big_win");
    public static final Sound Coins = register("coins");
    public static final Sound Ambient = register("ambient");
    public static final Sound Intro = register("intro");
    public static final Sound Outro = register("outro");

    /**
     * These are the bonus-round versions of the ambient, intro and outro sounds.
     */
    public static final Sound BonusAmbient = register("bonus_ambient");
    public static final Sound BonusIntro = register("bonus_intro");
    public static final Sound BonusOutro = register("bonus_outro");
}
