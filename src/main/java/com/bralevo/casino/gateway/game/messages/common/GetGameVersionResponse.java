/*
 * Response that wraps a GetGameVersionInfo payload under the enum ID for
 * CasinoGetGameVersionResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.GetGameVersionInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetGameVersionResponse extends DataResponseMessage<GetGameVersionInfo> {

	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGetGameVersionResponse.getId();

	public GetGameVersionResponse() {
		super(ID);
	}
	
	public GetGameVersionResponse(GetGameVersionInfo data) {
		// Passes the ID together with the version payload to the superclass.
		super(ID, data);
	}
	
}
