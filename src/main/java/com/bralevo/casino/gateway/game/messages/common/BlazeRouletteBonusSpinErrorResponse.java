/*
 * Error response that wraps a BlazeRouletteBonusSpinError payload under the enum ID for
 * CasinoBlazeRouletteBonusSpinErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BlazeRouletteBonusSpinError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with bonus spin error details
 */
public class BlazeRouletteBonusSpinErrorResponse extends DataResponseMessage<BlazeRouletteBonusSpinError> {

	private static final long serialVersionUID = 2326331322819466270L;
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBlazeRouletteBonusSpinErrorResponse.getId();

	public BlazeRouletteBonusSpinErrorResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public BlazeRouletteBonusSpinErrorResponse(BlazeRouletteBonusSpinError data) {
		super(ID, data);
	}

}
