/*
 * A roulette game request that pairs a key with two strings, values and statistics, under the
 * CasinoRouletteWriteClientParamRequest id and read through IRouletteWriteClientParamRequest.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteWriteClientParamRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Stores a client parameter (values or statistics) of the roulette game under a key.
 */
public class RouletteWriteClientParamRequest extends AbstractGameRequest implements IRouletteWriteClientParamRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteWriteClientParamRequest.getId();

	/**
	 * Named like the key of RouletteReadClientParamRequest. Both are plain Strings with no check
	 * here.
	 */
	private String key;
	/**
	 * Any structure inside values or statistics is opaque at this level. Each is kept as one
	 * String, and either may be null independently of the other.
	 */
	private String values;
	private String statistics;

	public RouletteWriteClientParamRequest() {
		super(ID);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	@Override
	public String toString() {
		// All three fields print as stored, with nulls shown as "null".
		return "RouletteWriteClientParamRequest [key=" + key + ", values=" + values + ", statistics=" + statistics + ", " + super.toString() + "]";
	}

}
