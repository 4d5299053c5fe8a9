/*
 * Rebet request with no data beyond AbstractGameRequest, also typed as IRouletteRebetRequest so it
 * can be handled through that interface.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteRebetRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteRebetRequest extends AbstractGameRequest implements IRouletteRebetRequest {
	private static final long serialVersionUID = -8060413563000219222L;
	
	public static final int ID = MessagesEnumCasino.CasinoRouletteRebet.getId();
	
	public RouletteRebetRequest() {
		super(ID);
	}

	/**
	 * Wraps the superclass text in brackets, giving RouletteRebetRequest [...].
	 */
	@Override
	public String toString() {
		return "RouletteRebetRequest [" + super.toString() + "]";
	}
}
