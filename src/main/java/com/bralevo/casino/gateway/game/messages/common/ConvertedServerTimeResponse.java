/*
 * Response that wraps a ConvertedServerTimeInfo payload under the enum ID for
 * CasinoConvertedServerTimeResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.ConvertedServerTimeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message with converted server time
 */
public class ConvertedServerTimeResponse extends DataResponseMessage<ConvertedServerTimeInfo> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoConvertedServerTimeResponse.getId();

	public ConvertedServerTimeResponse() {
		super(ID);
	}

	public ConvertedServerTimeResponse(ConvertedServerTimeInfo data) {
		// Passes the ID together with the time payload to the superclass.
		super(ID, data);
	}
	
}
