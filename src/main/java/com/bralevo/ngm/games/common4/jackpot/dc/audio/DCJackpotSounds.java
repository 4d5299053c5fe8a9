/*
 * Declares the dc jackpot sounds as static references that add themselves to the shared SoundSet
 * registry when the class loads. Each field calls register with its name, so sounds can later be
 * found by name as well as by field. getLandingSound relies on this, building a name from a level
 * id instead of naming a field.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class DCJackpotSounds {

    /**
     * Crossing length passed to loopWithCrossing when one loop hands over to its partner; it is
     * used by the loading, ambient and win loops.
     */
    public static final int CROSS_DURATION     = 300;
    public static final String LANDING_SOUND_PREFIX = "dc.landing_";
    public static final String POOL_DC_MUSIC        = "dc.music";

    public static final Sound LoadingOne      = register("dc.loading_1");
    public static final Sound LoadingTwo      = register("dc.loading_2");
    public static final Sound AmbientOne      = register("dc.ambient_1");
    public static final Sound AmbientTwo      = register("dc.ambient_2");
    public static final Sound WinLoopOne      = register("dc.win_loop_1");
    public static final Sound WinLoopTwo      = register("dc.win_loop_2");
    public static final Sound CellSelect      = register("dc.cell_select");
    public static final Sound FireballFly     = register("dc.fireball_fly");
    public static final Sound SmallWin        = register("dc.small_win");
    public static final Sound BigWin          = register("dc.big_win");
    public static final Sound LargeFireball   = register("dc.large_fireball");
    public static final Sound ContinueBtn     = register("dc.continue_btn");
    public static final Sound TimerTick       = register("dc.timer");
    public static final Sound Transition      = register("dc.transition");

    /**
     * The landing names are LANDING_SOUND_PREFIX plus a level id, which lets getLandingSound find
     * them.
     */
    public static final Sound LandingGrand    = register("dc.landing_grand");
    public static final Sound LandingMajor    = register("dc.landing_major");
    public static final Sound LandingMinor    = register("dc.landing_minor");
    public static final Sound LandingMini     = register("dc.landing_mini");

    /**
     * Builds the name from LANDING_SOUND_PREFIX and the level id. For example, id "mini" looks up
     * "dc.landing_mini", the name LandingMini registered under.
     */
    public static Sound getLandingSound(String jackpotKey){
        return SoundSet.getRegistered().get(LANDING_SOUND_PREFIX.concat(jackpotKey));
    }

    /**
     * Stores the new reference under its name before returning it, so every field declared through
     * here is in the registry once the class is loaded.
     */
    private static Sound.Ref register(String name) {
        final Sound.Ref ref = new Sound.Ref(name);
        SoundSet.getRegistered().put(name, ref);
        return ref;
    }
}
