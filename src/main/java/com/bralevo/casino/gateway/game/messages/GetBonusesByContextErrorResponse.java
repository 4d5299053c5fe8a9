/*
 * Wraps a GetBonusesByContextError as the data of a response. Both constructors pass the same enum
 * id to the base, so an empty reply and one built with data share that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetBonusesByContextError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a GetBonusesByContextRequest.
 */
public class GetBonusesByContextErrorResponse extends DataResponseMessage<GetBonusesByContextError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextErrorResponse.getId();

	public GetBonusesByContextErrorResponse() {
		super(ID);
	}

	public GetBonusesByContextErrorResponse(GetBonusesByContextError data) {
		super(ID, data);
	}

}
