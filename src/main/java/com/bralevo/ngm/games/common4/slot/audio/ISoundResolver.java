/*
 * Declares what a slot game asks of its sound resolver: computing per-reel stop sounds from
 * display and anticipation state, then querying them per reel, plus spin, anticipation, win-level
 * and per-symbol sounds.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public interface ISoundResolver {

    void calcReelStopSounds(IDisplay display, IAnticipation anticipation);

    /**
     * Takes each reel's symbol ids directly instead of reading display slots.
     */
    void calcReelStopSounds(IDisplay display, IAnticipation anticipation, List<List<Integer>> listOfSymIds);

    Sound getGenericReelStopSound(int reel);

    Sound getReelStopSound(int reel);

    Sound getAnticipationSound(int reel);

    Sound getReelsSpinSound();

    boolean isReelsSpinSoundAvailable();

    Sound getWinSound(int level);

    SymbolSound getSymbolSound(int symbolId);

    int getReelStopSymbol(int reel);

    boolean hasStopSound(int symbolId, int reel);
}
