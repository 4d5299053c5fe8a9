/*
 * A roulette game request that names one client parameter by key, under the
 * CasinoRouletteReadClientParamRequest id and read through IRouletteReadClientParamRequest.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteReadClientParamRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Reads a client parameter stored for the roulette game.
 */
public class RouletteReadClientParamRequest extends AbstractGameRequest implements IRouletteReadClientParamRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteReadClientParamRequest.getId();

	/**
	 * Null until set. Nothing here checks that it is non-empty or well formed.
	 */
	private String key;

	public RouletteReadClientParamRequest() {
		super(ID);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		// The key prints as stored, followed by the parent's text.
		return "RouletteReadClientParamRequest [key=" + key + ", " + super.toString() + "]";
	}

}
