/*
 * Error response that wraps a GetGameVersionError payload under the enum ID for
 * CasinoGetGameVersionErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.GetGameVersionError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetGameVersionErrorResponse extends DataResponseMessage<GetGameVersionError> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetGameVersionErrorResponse.getId();

	public GetGameVersionErrorResponse() {
		super(ID);
	}
	
	public GetGameVersionErrorResponse(GetGameVersionError data) {
		// Passes the ID together with the error payload to the superclass.
		super(ID, data);
	}
	
}
