/*
 * Add coin request that takes all its request data from AbstractGameCoinRequest and only fixes its
 * message ID and its text form.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.tablegames.AbstractGameCoinRequest;

public class RouletteAddCoinRequest extends AbstractGameCoinRequest {
	private static final long serialVersionUID = 6709308069046213368L;
	
	public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinRequest.getId();
	
	public RouletteAddCoinRequest() {
		super(ID);
	}

	/**
	 * Wraps the superclass text in brackets, giving RouletteAddCoinRequest [...].
	 */
	@Override
	public String toString() {
		return "RouletteAddCoinRequest [" + super.toString() + "]";
	}

}
