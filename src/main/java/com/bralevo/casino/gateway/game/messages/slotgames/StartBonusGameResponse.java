/*
 * Payload-free success reply to starting the bonus game; unlike the error reply it extends
 * ResponseMessage directly, so only its id tells the receiver that the start succeeded.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Success reply to a start of the bonus game.
 */
public class StartBonusGameResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoStartBonusGameResponse.getId();

	public StartBonusGameResponse() {
		super(ID);
	}

	@Override
	public String toString() {
		return "StartBonusGameResponse [" + super.toString() + "]";
	}

}
