/*
 * Parameterless request to start the slot's bonus game; only its message id tells it apart, and
 * toString wraps the base request's text under this class name.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Starts the bonus game of the slot.
 */
public class StartBonusGameRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoStartBonusGameRequest.getId();

	public StartBonusGameRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "StartBonusGameRequest [" + super.toString() + "]";
	}

}
