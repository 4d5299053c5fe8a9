/*
 * Holds anticipation settings for one symbol: its id, a list of reels, a win count and a payline
 * flag. All are set in the constructor and only read through getters. The reels list is stored as
 * passed, not copied.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import java.util.List;

public class SymbolAnticipationConfig {

    private final int symbolId;
    private final List<Integer> reels;
    private final int winCount;
    private boolean payline;

    public SymbolAnticipationConfig(int symbolId, List<Integer> reels, int winCount, boolean payline) {
        this.symbolId = symbolId;
        this.reels = reels;
        this.winCount = winCount;
        this.payline = payline;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public List<Integer> getReels() {
        return reels;
    }

    public int getWinCount() {
        return winCount;
    }

    public boolean isPayline() {
        return payline;
    }

}
