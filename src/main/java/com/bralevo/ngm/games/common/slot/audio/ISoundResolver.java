package com.bralevo.ngm.games.common.slot.audio;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * The Interface ISoundResolver.
 */
public interface ISoundResolver {

    /**
     * Calculate sounds to play on reels stop and on each anticipated reel.
     */
    void calcReelStopSounds(IDisplay display, IAnticipation anticipation);

    /**
     * Get reel stop sound for reelIndex.
     */
    Sound getReelStopSound(int reelIndex);

    /**
     * Get symbol sound for symbolId.
     */
    SymbolSound getSymbolSound(int symbolId);

    /**
     * Gets the win sound for winLevel.
     */
    Sound getWinSound(int winLevel);

    /**
     * Gets the reels spin sound.
     */
    Sound getReelsSpinSound();

    /**
     * Check if reels spin sound is available.
     */
    boolean isReelsSpinSoundAvailable();
}
