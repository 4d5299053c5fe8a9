/*
 * Error reply to a high-card pick, wrapping a DoubleHighCardPickError under the casino pick-error
 * id. Each constructor passes that id, and one also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardPickError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for high card choice with error info
 */
public class DoubleHighCardPickErrorResponse extends DataResponseMessage<DoubleHighCardPickError> {

	/**
	 * Changing this value stops earlier serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = -8247610787800910084L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardPickErrorResponse.getId();

	public DoubleHighCardPickErrorResponse() {
		super(ID);
	}

	public DoubleHighCardPickErrorResponse(DoubleHighCardPickError result) {
		super(ID, result);
	}
}
