/*
 * Read-only outcome of one spin: its bet, reel stops, display, round wins, total win and win
 * range.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;

import java.util.List;

public interface ISpinResult {

	IBet getBet();

	List<Integer> getReelStops();

	IDisplay getDisplay();

	long getTotalWin();

	List<RoundWin> getRoundWins();

	int getWinRange();

}
