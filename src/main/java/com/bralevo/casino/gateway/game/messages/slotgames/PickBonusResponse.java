/*
 * A reply with no payload under the CasinoPickBonusResponse id. Unlike PickBonusErrorResponse, it
 * extends plain ResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Success reply to a PickBonusRequest.
 */
public class PickBonusResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoPickBonusResponse.getId();

	public PickBonusResponse() {
		super(ID);
	}

	@Override
	public String toString() {
		// Only the parent's text is printed, wrapped in the class name.
		return "PickBonusResponse [" + super.toString() + "]";
	}

}
