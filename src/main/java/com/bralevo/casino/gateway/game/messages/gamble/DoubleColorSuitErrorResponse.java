/*
 * Error reply to the color/suit gamble, wrapping a DoubleColorSuitError under the casino
 * color-suit error id. The two constructors differ only in the payload.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleColorSuitError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for color suit gamble with error info
 */
public class DoubleColorSuitErrorResponse extends DataResponseMessage<DoubleColorSuitError> {

	/**
	 * Same value as the high-card error response. Java compares it only within one class, so the
	 * two do not clash.
	 */
	private static final long serialVersionUID = -58281255923323264L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleColorSuitErrorResponse.getId();

	public DoubleColorSuitErrorResponse() {
		super(ID);
	}

	public DoubleColorSuitErrorResponse(DoubleColorSuitError result) {
		super(ID, result);
	}
}
