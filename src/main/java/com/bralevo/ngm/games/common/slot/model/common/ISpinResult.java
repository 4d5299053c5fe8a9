/*
 * Read-only view of one spin's outcome: bet, reel stops, display, individual wins, win range and
 * total.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.IDisplay;

import java.util.List;

public interface ISpinResult {
    IBet getBet();

    List<Integer> getReelStops();

    IDisplay getDisplay();

    List<RoundWin> getRoundWins();

    int getWinRange();

    long getTotalWin();
}
