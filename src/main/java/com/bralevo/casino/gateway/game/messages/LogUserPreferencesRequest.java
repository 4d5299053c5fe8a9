/*
 * A game request carrying one integer preference value under the CasinoLogUserPreferencesRequest
 * id, read through ILogUserPreferencesRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ILogUserPreferencesRequest;

/**
 * Logs one user preference value of the game window.
 */
public class LogUserPreferencesRequest extends AbstractGameRequest implements ILogUserPreferencesRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoLogUserPreferencesRequest.getId();

	/**
	 * Boxed, so null means no value was set. Unboxing a null here throws NullPointerException, so
	 * callers must check for null first.
	 */
	private Integer value;

	public LogUserPreferencesRequest() {
		super(ID);
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// A null value prints as "null" before the parent's text.
		return "LogUserPreferencesRequest [value=" + value + ", " + super.toString() + "]";
	}

}
