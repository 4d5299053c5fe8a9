/*
 * Roulette parameter response holding four Integer settings: auto play, stop button, zero bet and
 * return winning bets. The getters and setters only read and write the fields and apply no
 * defaults, so an unset setting reads as null. toString lists all four settings and then appends
 * the base class output.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteParamsInfo extends AbstractCasinoGameInfo {

	/**
	 * Boxed Integer, so an unset value reads as null rather than 0.
	 */
	private Integer autoPlay;
	private Integer stopButton;
	private Integer zeroBet;
	private Integer returnWinningBets;

	public Integer getAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(Integer autoPlay) {
		this.autoPlay = autoPlay;
	}

	public Integer getStopButton() {
		return stopButton;
	}

	public void setStopButton(Integer stopButton) {
		this.stopButton = stopButton;
	}

	public Integer getZeroBet() {
		return zeroBet;
	}

	public void setZeroBet(Integer zeroBet) {
		this.zeroBet = zeroBet;
	}

	public Integer getReturnWinningBets() {
		return returnWinningBets;
	}

	public void setReturnWinningBets(Integer returnWinningBets) {
		this.returnWinningBets = returnWinningBets;
	}

	@Override
	public String toString() {
		return "RouletteParamsInfo {autoPlay=" + autoPlay + ", stopButton=" + stopButton + ", zeroBet=" + zeroBet + ", returnWinningBets=" + returnWinningBets + ", " + super.toString() + "}";
	}

}
