/*
 * Holds a spin's total win and round wins, while bet, display and reel stops are read live from
 * the slot engine, so they reflect the engine at call time. The engine computes the win range on
 * first request, and the result is cached until the total win changes.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

import java.util.ArrayList;
import java.util.List;

public class SpinResult implements ISpinResult {

	private SlotEngine slotEngine;
	private long totalWin;
	private List<RoundWin> roundWins;
	private Integer winRange;

	/**
	 * Leaves the engine null, so getBet, getDisplay, getReelStops and getWinRange need the other
	 * constructor.
	 */
	public SpinResult() {
		roundWins = new ArrayList<>();
	}

	public SpinResult(SlotEngine slotEngine, long totalWin, List<RoundWin> roundWins) {
		this.slotEngine = slotEngine;
		this.totalWin = totalWin;
		this.roundWins = new ArrayList<>(roundWins);
	}

	@Override
	public IBet getBet() {
		return slotEngine.getBet();
	}

	@Override
	public List<Integer> getReelStops() {
		return getDisplay().getReelStops();
	}

	@Override
	public IDisplay getDisplay() {
		return slotEngine.getDisplay();
	}

	@Override
	public List<RoundWin> getRoundWins() {
		return roundWins;
	}

	@Override
	public long getTotalWin() {
		return totalWin;
	}

	/**
	 * Clears the cached range only on a real change: setting 500 over 500 keeps it, while setting
	 * 800 makes the next getWinRange recompute.
	 */
	public void setTotalWin(long totalWin) {
		if (this.totalWin != totalWin) {
			this.totalWin = totalWin;
			winRange = null;
		}
	}

	@Override
	public int getWinRange() {
		if (winRange == null) {
			winRange = slotEngine.getWinRange(getTotalWin());
		}
		return winRange;
	}

}
