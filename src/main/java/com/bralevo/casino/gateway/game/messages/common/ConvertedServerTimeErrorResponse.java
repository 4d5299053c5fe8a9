/*
 * Error response that wraps a ConvertedServerTimeCommandError payload under the enum ID for
 * CasinoConvertedServerTimeErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ConvertedServerTimeCommandError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with ConvertedServerTimeCommandError details
 */
public class ConvertedServerTimeErrorResponse extends DataResponseMessage<ConvertedServerTimeCommandError> {

	private static final long serialVersionUID = 2326541327319466270L;
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoConvertedServerTimeErrorResponse.getId();

	public ConvertedServerTimeErrorResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public ConvertedServerTimeErrorResponse(ConvertedServerTimeCommandError data) {
		super(ID, data);
	}

}
