/*
 * Carries a SpinError payload under the CasinoSpinErrorResponse id, kept apart from the spin
 * request's other replies by that id.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SpinError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a SpinRequest.
 */
public class SpinErrorResponse extends DataResponseMessage<SpinError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoSpinErrorResponse.getId();

	public SpinErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the spin error to the parent in one step.
	 */
	public SpinErrorResponse(SpinError data) {
		super(ID, data);
	}

}
