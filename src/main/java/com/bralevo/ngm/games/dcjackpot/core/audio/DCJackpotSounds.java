/*
 * Registers each jackpot-game sound under a string id in the shared SoundSet registry while this
 * class initializes, and exposes each one as a typed constant. The landing sounds are also reached
 * indirectly: getLandingSound builds the id from a jackpot type's key and looks it up in the same
 * registry, so the constant and the string lookup give back the same reference.
 */
package com.bralevo.ngm.games.dcjackpot.core.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.media.Sound;

public class DCJackpotSounds {
    /**
     * Combined with DCJackpotType.getKey(), GRAND gives "dc.landing_grand". That id must match one
     * passed to register below for the lookup to find it.
     */
    public static final String LANDING_SOUND_PREFIX = "dc.landing_";

    public static final String POOL_DC_MUSIC = "dc.music";

    /**
     * Passed as the crossing duration when DCJackpotScene alternates two music loops.
     */
    public static final int CROSS_DURATION = 300;

    public static final Sound LoadingOne = register("dc.loading_1");
    public static final Sound LoadingTwo = register("dc.loading_2");

    public static final Sound AmbientOne = register("dc.ambient_1");
    public static final Sound AmbientTwo = register("dc.ambient_2");
    public static final Sound WinLoopOne = register("dc.win_loop_1");
    public static final Sound WinLoopTwo = register("dc.win_loop_2");

    public static final Sound CellSelect = register("dc.cell_select");
    public static final Sound FireballFly = register("dc.fireball_fly");

    public static final Sound SmallWin = register("dc.small_win");
    public static final Sound BigWin = register("dc.big_win");
    public static final Sound LargeFireball = register("dc.large_fireball");

    public static final Sound ContinueBtn = register("dc.continue_btn");

    public static final Sound TimerTick = register("dc.timer");

    public static final Sound Transition = register("dc.transition");

    public static final Sound LandingGrand = register("dc.landing_grand");
    public static final Sound LandingMajor = register("dc.landing_major");
    public static final Sound LandingMinor = register("dc.landing_minor");
    public static final Sound LandingMini = register("dc.landing_mini");

    public static Sound getLandingSound(DCJackpotType type) {
        // The cast is needed because the entry is found by string id; register stores Sound.Ref
        // objects under those ids.
        return (Sound) SoundSet.getRegistered().get(LANDING_SOUND_PREFIX + type.getKey());
    }

    /**
     * Creates the reference and puts it into the shared registry, so typed constants and
     * string-based lookups resolve to the same object.
     */
    private static Sound.Ref register(String id) {
        Sound.Ref ref = new Sound.Ref(id);
        SoundSet.getRegistered().put(id, ref);
        return ref;
    }

}
