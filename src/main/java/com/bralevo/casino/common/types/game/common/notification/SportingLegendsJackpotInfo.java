/*
 * Adds jackpot availability as a Boolean, a Double win and an Integer level to
 * AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class SportingLegendsJackpotInfo extends AbstractCasinoGameInfo {
	private Boolean available;
	private Double jpWin;
	private Integer jpLevel;

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public Double getJpWin() {
		return jpWin;
	}

	public void setJpWin(Double jpWin) {
		this.jpWin = jpWin;
	}

	public Integer getJpLevel() {
		return jpLevel;
	}

	public void setJpLevel(Integer jpLevel) {
		this.jpLevel = jpLevel;
	}

	/**
	 * Uses square brackets and ends with a trailing space, unlike the sibling classes, e.g.
	 * SportingLegendsJackpotInfo[available=true, jpWin=2.5, jpLevel=1, <parent text>] followed by
	 * a space.
	 */
	@Override
	public String toString() {
		return "SportingLegendsJackpotInfo" + "[" +
			"available=" + available +
			", jpWin=" + jpWin +
			", jpLevel=" + jpLevel +
			", " + super.toString() +
			"] ";
	}
}
