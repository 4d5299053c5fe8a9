/*
 * Reply to a GTS login, wrapping a GtsLoginInfo payload under the login response ID, which the
 * base DataResponseMessage receives boxed as an Object.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.GtsLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GtsLoginResponse extends DataResponseMessage<GtsLoginInfo> {


	private static final long serialVersionUID = -3995488633726669234L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoginResponse.getId();

	public GtsLoginResponse() {
		super((Object)ID);
	}
	
	public GtsLoginResponse(GtsLoginInfo data) {
		super((Object)ID, data);
	}
}
