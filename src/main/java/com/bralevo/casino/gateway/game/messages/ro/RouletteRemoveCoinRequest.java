/*
 * Remove coin request that takes all its request data from AbstractGameCoinRequest and only fixes
 * its ID and text form.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.tablegames.AbstractGameCoinRequest;

public class RouletteRemoveCoinRequest extends AbstractGameCoinRequest {
	private static final long serialVersionUID = 6709308069046213368L;
	
	/**
	 * Taken from the table game remove coin entry of MessagesEnumCasino rather than from a
	 * roulette entry.
	 */
	public static final int ID = MessagesEnumCasino.CasinoTableGameRemoveCoinRequest.getId();
	
	public RouletteRemoveCoinRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "RouletteRemoveCoinRequest [" + super.toString() + "]";
	}
}
