/*
 * Wraps a GetBonusesByContextInfo as the data of a response. Both constructors pass the same enum
 * id to the base, so an empty reply and one built with data share that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The bonuses the player can trigger in the game.
 */
public class GetBonusesByContextResponse extends DataResponseMessage<GetBonusesByContextInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextResponse.getId();

	public GetBonusesByContextResponse() {
		super(ID);
	}

	public GetBonusesByContextResponse(GetBonusesByContextInfo data) {
		super(ID, data);
	}

}
