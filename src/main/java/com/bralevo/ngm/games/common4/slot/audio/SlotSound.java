/*
 * Defines the shared slot sounds as static constants, each created once during class
 * initialization by the inherited register call with its string key. Other classes play them
 * directly, as SoundHelper does for the buttons, intro, outro and ambient sounds.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class SlotSound extends SoundSet {

    public static final Sound SpinButton = register("spin_button");
    public static final Sound StartButton = register("start_button");
    public static final Sound ManualStop = register("manual_stop");
    /**
     * Also the fallback SoundResolver returns when no symbol-specific anticipation sound applies.
     */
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
    public static final Sound FiveOAK = register("five_oak");

    /**
     * Looped by SoundHelper, which mutes the sfx pool while it plays.
     */
    public static final Sound Ambient = register("ambient");

    public static final Sound Intro = register("intro");
    public static final Sound Outro = register("outro");

    public static final Sound BonusAmbient = register("bonus_ambient");
    public static final Sound BonusIntro = register("bonus_intro");
    public static final Sound BonusOutro = register("bonus_outro");


}
