/*
 * Registers the game's named sounds once through SoundSet.register when the class initialises,
 * keyed by these strings, and holds the id of the ambient sound pool.
 */
package com.bralevo.ngm.games.common.sparta.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class SpartaSound extends SoundSet {
    public static final Sound Swoosh = register("winToggle.swoosh");
    public static final Sound LineWinPopup = register("winToggle.lineWinPopup");
    public static final Sound FreeSpins = register("free_spins");
    public static final Sound SplashContinue = register("splash_continue");
    public static final Sound SplashCheckbox = register("splash_checkbox");

    public static final String AmbientSoundPoolID = "ambient";

}
