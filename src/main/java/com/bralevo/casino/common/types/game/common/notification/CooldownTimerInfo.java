/*
 * Extends AbstractCasinoGameInfo with a Long limit and two Double readings; toString appends the
 * parent's own toString after these three fields.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class CooldownTimerInfo extends AbstractCasinoGameInfo {

	private Long limit;
	/**
	 * The types are mixed: limit holds only whole numbers as a Long, while currentValue and
	 * timeToReset are Double and keep fractional values.
	 */
	private Double currentValue;
	private Double timeToReset;

	public Long getLimit() {
		return limit;
	}

	public void setLimit(Long limit) {
		this.limit = limit;
	}

	public Double getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(Double currentValue) {
		this.currentValue = currentValue;
	}

	public Double getTimeToReset() {
		return timeToReset;
	}

	public void setTimeToReset(Double timeToReset) {
		this.timeToReset = timeToReset;
	}

	@Override
	public String toString() {
		return "CooldownTimerInfo{" +
				"limit=" + limit +
				", currentValue=" + currentValue +
				", timeToReset=" + timeToReset +
				", " + super.toString() +
				'}';
	}
}
