/*
 * An error response carrying a MarvelOtherWinError payload under its own message id. The class is
 * marked deprecated, so the compiler warns wherever it is still referenced.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelOtherWinError;
import com.bralevo.core.messages.api.DataResponseMessage;

@Deprecated
public class MarvelOtherWinErrorResponse extends DataResponseMessage<MarvelOtherWinError> {

	private static final long serialVersionUID = -6546592633536996583L;

	public static final int ID = MessagesEnumCasino.CasinoMarvelOtherWinError.getId();

	public MarvelOtherWinErrorResponse() {
		super(ID);
	}

    public MarvelOtherWinErrorResponse(MarvelOtherWinError data) {
        super(ID,data);
    }
}
