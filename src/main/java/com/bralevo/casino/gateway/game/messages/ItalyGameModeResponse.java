/*
 * Carries an ItalyGameModeInfo payload under the CasinoItalyGameModeResponse id. The two
 * constructors differ only in whether the payload is handed to the parent when the object is
 * created.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ItalyGameModeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to an ItalyGameModeRequest.
 */
public class ItalyGameModeResponse extends DataResponseMessage<ItalyGameModeInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoItalyGameModeResponse.getId();

	public ItalyGameModeResponse() {
		super(ID);
	}

	public ItalyGameModeResponse(ItalyGameModeInfo data) {
		super(ID, data);
	}

}
