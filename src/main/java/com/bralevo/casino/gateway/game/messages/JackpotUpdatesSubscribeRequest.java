/*
 * A game request with no fields of its own, so the CasinoJackpotUpdatesSubscribeRequest id and the
 * parent's fields are its whole content.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Subscribes the client to jackpot update notifications.
 */
public class JackpotUpdatesSubscribeRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesSubscribeRequest.getId();

	public JackpotUpdatesSubscribeRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Only the parent's text is printed, wrapped in the class name.
		return "JackpotUpdatesSubscribeRequest [" + super.toString() + "]";
	}

}
