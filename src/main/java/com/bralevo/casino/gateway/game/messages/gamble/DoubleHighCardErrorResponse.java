/*
 * Error reply to the high-card gamble, wrapping a DoubleHighCardError under the casino high-card
 * error id. The two constructors differ only in the payload.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for high card gamble with error info
 */
public class DoubleHighCardErrorResponse extends DataResponseMessage<DoubleHighCardError> {

	/**
	 * Same value as the color-suit error response. Java compares it only within one class, so
	 * sharing it is harmless.
	 */
	private static final long serialVersionUID = -58281255923323264L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardErrorResponse.getId();

	public DoubleHighCardErrorResponse() {
		super(ID);
	}

	public DoubleHighCardErrorResponse(DoubleHighCardError result) {
		super(ID, result);
	}
}
