/*
 * Response that wraps a ChangeBetInfo payload under the enum ID for CasinoChangeBetResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.ChangeBetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response to {@link ChangeBetRequest}.
 */
public class ChangeBetResponse extends DataResponseMessage<ChangeBetInfo> {
	/**
	 * Read from the enum once, at class initialization, and used by both constructors.
	 */
	public static final int ID = MessagesEnumCasino.CasinoChangeBetResponse.getId();

	public ChangeBetResponse() {
		super(ID);
	}

	public ChangeBetResponse(ChangeBetInfo infoData) {
		// Passes the ID together with the info payload to the superclass.
		super(ID, infoData);
	}

}
