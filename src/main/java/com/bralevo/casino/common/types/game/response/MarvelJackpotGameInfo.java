/*
 * Game response for a jackpot round result: a winning level, total win, start time and two integer
 * lists for reel information and spin symbols, all printed by toString before the parent's fields.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class MarvelJackpotGameInfo extends AbstractCasinoGameInfo {
	private Integer winningLevel;
	private Long totalWin;
	private Long startTime;
	/**
	 * Both lists are stored by reference as passed in, so later changes made by the caller show up
	 * here.
	 */
	private List<Integer> reelInfo;
	private List<Integer> spinSymbols;

	public List<Integer> getSpinSymbols() {
		return spinSymbols;
	}

	public void setSpinSymbols(List<Integer> spinSymbols) {
		this.spinSymbols = spinSymbols;
	}

	public Integer getWinningLevel() {
		return winningLevel;
	}

	public Long getTotalWin() {
		return totalWin;
	}

	public Long getStartTime() {
		return startTime;
	}

	public List<Integer> getReelInfo() {
		return reelInfo;
	}

	public void setWinningLevel(Integer winningLevel) {
		this.winningLevel = winningLevel;
	}

	/**
	 * The parameter is named reward but is stored as totalWin and read back through getTotalWin.
	 */
	public void setTotalWin(Long reward) {
		this.totalWin = reward;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setReelInfo(List<Integer> reelInfo) {
		this.reelInfo = reelInfo;
	}

	@Override
	public String toString() {
		return "MarvelJackpotGameInfo [winningLevel=" + winningLevel + ", totalWin=" + totalWin + ", startTime=" + startTime + ", reelInfo=" + reelInfo + ", spinSymbols=" + spinSymbols
				+ ", " + super.toString() + "]";
	}
}
