/*
 * Wraps a MarvelJackpotError payload in a DataResponseMessage under the Marvel jackpot error id.
 * It is built either empty or with the error data passed straight to the superclass.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelJackpotError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response for a Marvel jackpot request.
 */
public class MarvelJackpotErrorResponse extends DataResponseMessage<MarvelJackpotError> {

	private static final long serialVersionUID = 5976364227008788454L;

	public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotError.getId();

	public MarvelJackpotErrorResponse() {
		super(ID);
	}

    public MarvelJackpotErrorResponse(MarvelJackpotError data) {
        super(ID,data);
    }
}
