/*
 * Reply to a GTS authentication, typed for a GtsAuthenticateInfo payload. Its only constructor
 * passes just the authenticate response ID, so no payload is set here.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsAuthenticateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GtsAuthenticateResponse extends DataResponseMessage<GtsAuthenticateInfo> {
	

	private static final long serialVersionUID = 5625685343178344131L;

	public static final int ID = MessagesEnumCasino.CasinoGtsAuthenticateResponse.getId();

	public GtsAuthenticateResponse() {
		super((Object)ID);
	}
}
