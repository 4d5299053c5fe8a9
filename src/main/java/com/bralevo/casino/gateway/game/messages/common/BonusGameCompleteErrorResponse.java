/*
 * Error response that wraps a BonusGameCompleteError payload under the enum ID for
 * CasinoBonusGameCompleteErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BonusGameCompleteError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusGameCompleteErrorResponse extends DataResponseMessage<BonusGameCompleteError> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBonusGameCompleteErrorResponse.getId();

	public BonusGameCompleteErrorResponse() {
		super(ID);
	}
	
	/**
	 * Passes the ID together with the error payload to the superclass.
	 */
	public BonusGameCompleteErrorResponse(BonusGameCompleteError data) {
		super(ID, data);
	}
	
}
