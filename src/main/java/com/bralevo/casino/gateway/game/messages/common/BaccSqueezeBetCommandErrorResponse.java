/*
 * Error response that wraps a BaccSqueezeBetCommandError payload under the enum ID for
 * CasinoBaccSqueezeBetCommandErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BaccSqueezeBetCommandError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with baccarat squeeze error details
 */
public class BaccSqueezeBetCommandErrorResponse extends DataResponseMessage<BaccSqueezeBetCommandError> {

	private static final long serialVersionUID = 2326551327319466270L;
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBaccSqueezeBetCommandErrorResponse.getId();

	public BaccSqueezeBetCommandErrorResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public BaccSqueezeBetCommandErrorResponse(BaccSqueezeBetCommandError data) {
		super(ID, data);
	}

}
