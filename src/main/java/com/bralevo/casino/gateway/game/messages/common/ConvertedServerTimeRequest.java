/*
 * A game request carrying a date format and a time zone id under the
 * CasinoConvertedServerTimeRequest id. It implements no interface of its own, so both values are
 * read through its getters.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Asks for the server time in the given format, for the given time zone if one is set.
 */
public class ConvertedServerTimeRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoConvertedServerTimeRequest.getId();

	/**
	 * Held as a plain String. No pattern is parsed or checked here, so a bad format only shows up
	 * where it is used.
	 */
	private String dateFormat;
	/**
	 * May stay null, and then no zone is set.
	 */
	private String timezoneId;

	public ConvertedServerTimeRequest() {
		super(ID);
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	@Override
	public String toString() {
		// Both strings print as stored, with nulls shown as "null".
		return "ConvertedServerTimeRequest [dateFormat=" + dateFormat + ", timezoneId=" + timezoneId + ", " + super.toString() + "]";
	}

}
