/*
 * Server time reply that holds the time text and the zone offset in two nullable fields.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * The server time as formatted text, and the server time zone offset in minutes.
 */
public class ServerTimeInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	private String time;
	/**
	 * Offset in minutes, e.g. 120 means two hours; null until set.
	 */
	private Integer timeZone;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(Integer timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public String toString() {
		// getSimpleName makes a subclass print its own name rather than ServerTimeInfo.
		return getClass().getSimpleName() + " [time=" + time + ", timeZone=" + timeZone + ", " + super.toString() + "]";
	}

}
