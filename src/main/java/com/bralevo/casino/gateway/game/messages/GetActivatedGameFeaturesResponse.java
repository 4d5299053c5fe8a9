/*
 * Wraps a GetActivatedGameFeaturesInfo as the data of a response. Both constructors pass the same
 * enum id to the base, so an empty reply and one built with data share that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The game features activated for the player.
 */
public class GetActivatedGameFeaturesResponse extends DataResponseMessage<GetActivatedGameFeaturesInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesResponse.getId();

	public GetActivatedGameFeaturesResponse() {
		super(ID);
	}

	public GetActivatedGameFeaturesResponse(GetActivatedGameFeaturesInfo data) {
		super(ID, data);
	}

}
