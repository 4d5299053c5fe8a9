/*
 * Error response that wraps a BlazeRouletteBonusInitError payload under the enum ID for
 * CasinoBlazeRouletteBonusInitErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BlazeRouletteBonusInitError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with bonus init error details
 */
public class BlazeRouletteBonusInitErrorResponse extends DataResponseMessage<BlazeRouletteBonusInitError> {

	private static final long serialVersionUID = 2326551322819466270L;
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBlazeRouletteBonusInitErrorResponse.getId();

	public BlazeRouletteBonusInitErrorResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public BlazeRouletteBonusInitErrorResponse(BlazeRouletteBonusInitError data) {
		super(ID, data);
	}

}
