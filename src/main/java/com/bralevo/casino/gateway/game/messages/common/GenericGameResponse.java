/*
 * Response that wraps a GenericGameInfo payload under the enum ID for CasinoGenericGameResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.GenericGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Generic game response
 */
public class GenericGameResponse extends DataResponseMessage<GenericGameInfo> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGenericGameResponse.getId();

	public GenericGameResponse() {
		super(ID);
	}

	public GenericGameResponse(GenericGameInfo data) {
		// Passes the ID together with the info payload to the superclass.
		super(ID, data);
	}

}
