/*
 * Tracks an autoplay run. The total is fixed when the mode is built, and the remaining count
 * starts at that total; callers then decrease it or overwrite it. A separate flag records a
 * request to stop early.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.state.mode;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;

public class AutoplayGameMode extends GameMode {
	
	protected final int totalSpins;
	protected boolean forceStop;

	protected int spinsLeft;

	public AutoplayGameMode(int totalSpins) {
		this.totalSpins = totalSpins;
		this.spinsLeft = totalSpins;
	}
	
	public int getTotalSpins() {
		return totalSpins;
	}
	
	public int getSpinsLeft() {
		return spinsLeft;
	}

	public void setSpinsLeft(int spinsLeft) {
		this.spinsLeft = spinsLeft;
	}

	/**
	 * Pre-decrement, so the new value is returned: a count of 10 becomes 9, and 9 is returned.
	 */
	public int decreaseSpinsLeft() {
		return --spinsLeft;
	}
	
	/**
	 * A remaining count of -1 is read as the until-feature case. Calling decreaseSpinsLeft at 0
	 * also reaches -1, so this check then returns true.
	 */
	public boolean isAutoplayUntilFeature() {
		return spinsLeft == -1;
	}	

	public boolean isForceStop() {
		return forceStop;
	}

	public void setForceStop(boolean forceStop) {
		this.forceStop = forceStop;
	}

	@Override
	public String toString() {
		return "AutoplayGameMode{" +
				"totalSpins=" + totalSpins +
				", spinsLeft=" + spinsLeft +
				'}';
	}
}
