/*
 * Error reply for a GTS authentication, carrying a GtsAuthenticateError payload tagged with the
 * authenticate error ID from MessagesEnumCasino. Either constructor passes that ID up to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsAuthenticateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GtsAuthenticateErrorResponse extends DataResponseMessage<GtsAuthenticateError> {
	

	private static final long serialVersionUID = 5625685343178344131L;

	public static final int ID = MessagesEnumCasino.CasinoGtsAuthenticateErrorResponse.getId();

	public GtsAuthenticateErrorResponse() {
		super((Object)ID);
	}
	
	public GtsAuthenticateErrorResponse(GtsAuthenticateError data) {
		super((Object)ID, data);
	}
}
