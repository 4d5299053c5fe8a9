/*
 * Error reply for a GTS login, carrying a GtsLoginError payload under the login error ID; the
 * payload is given at construction or left unset by the empty constructor.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsLoginError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GtsLoginErrorResponse extends DataResponseMessage<GtsLoginError> {
	

	private static final long serialVersionUID = -3643543222533452834L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoginErrorResponse.getId();

	public GtsLoginErrorResponse() {
		super((Object)ID);
	}
	
	public GtsLoginErrorResponse(GtsLoginError data) {
		super((Object)ID, data);
	}
}
