/*
 * Autospin request with no fields of its own beyond those of AbstractGameRequest, only its fixed
 * message ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteAutospinRequest extends AbstractGameRequest {
	private static final long serialVersionUID = -2618862779191351623L;
	
	public static final int ID = MessagesEnumCasino.CasinoRouletteAutospinRequest.getId();
	
	public RouletteAutospinRequest() {
		super(ID);
	}

	/**
	 * Unlike the bracketed sibling requests, this appends the superclass text after a literal {}.
	 */
	@Override
	public String toString() {
		return "RouletteAutospinRequest {}" + super.toString();
	}
}
