/*
 * Error reply for an open-game request. It wraps a CommonOpenGameError payload and tags it with
 * the ID read from MessagesEnumCasino; the payload can be supplied at construction or left unset.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonOpenGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonOpenGameErrorResponse extends DataResponseMessage<CommonOpenGameError> {

	
	private static final long serialVersionUID = -9022040701248213401L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonOpenGameErrorResponse.getId();

	public CommonOpenGameErrorResponse() {
		super((Object)ID);
	}
	
	public CommonOpenGameErrorResponse(CommonOpenGameError data) {
		super((Object)ID, data);
	}
}
