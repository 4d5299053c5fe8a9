/*
 * Error response that wraps a GetGoldenChipPlatformConfError payload under the enum ID for
 * CasinoGetGoldenChipPlatformConfErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.GetGoldenChipPlatformConfError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetGoldenChipPlatformConfErrorResponse extends DataResponseMessage<GetGoldenChipPlatformConfError> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetGoldenChipPlatformConfErrorResponse.getId();

	public GetGoldenChipPlatformConfErrorResponse() {
		super(ID);
	}
	
	public GetGoldenChipPlatformConfErrorResponse(GetGoldenChipPlatformConfError data) {
		// Passes the ID together with the error payload to the superclass.
		super(ID, data);
	}
	
}
