/*
 * Contract for anticipation logic. It computes per-reel anticipation flags and per-symbol feature
 * chances from a display and a bet, reports where anticipation runs begin and end, and translates
 * between reel indices and stop-order positions. calculate reads the order passed to
 * setReelsStopOrder, so that call comes first when a custom order is used.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.Collection;
import java.util.List;

public interface IAnticipation {
    Boolean[] getReelsAnticipation();

    boolean isReelHasAnticipation(int reelIndex);

    boolean isAvailable();

    boolean isFeaturePossible(int symbolId, int reelIndex);

    boolean isFeaturePossible(Slot slot);

    boolean isAnticipationStarted(int reelIndex);

    boolean isAnticipationStarted(int reelIndex, Collection<Integer> skippedReels);

    boolean isAnticipationStopped(int reelIndex);

    boolean isAnticipationStopped(int reelIndex, Collection<Integer> skippedReels);

    void calculate(IDisplay display, IBet bet);

    void cancelAnticipation();

    List<SymbolAnticipationConfig> getConfig();

    SymbolAnticipationConfig getConfigById(int id);

    void setReelsStopOrder(List<Integer> reelsStopOrder);

    Slot[] getReelSlots(int reelIndex);

    int getReelIndex(Slot slot);

    /**
     * Maps a stop-order position to a reel index; getReelSeqIndex is the reverse mapping.
     */
    int getReelIndex(int reelSeqIndex);

    int getReelSeqIndex(int reelIndex);

    boolean isReelStopped(int reelIndex, int currentReelIndex);

    int getReelsCount();
}
