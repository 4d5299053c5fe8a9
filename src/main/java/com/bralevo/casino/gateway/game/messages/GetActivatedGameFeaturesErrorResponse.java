/*
 * Wraps a GetActivatedGameFeaturesError as the data of a response. Both constructors pass the same
 * enum id to the base, so an empty reply and one built with data share that id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a GetActivatedGameFeaturesRequest.
 */
public class GetActivatedGameFeaturesErrorResponse extends DataResponseMessage<GetActivatedGameFeaturesError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesErrorResponse.getId();

	public GetActivatedGameFeaturesErrorResponse() {
		super(ID);
	}

	public GetActivatedGameFeaturesErrorResponse(GetActivatedGameFeaturesError data) {
		super(ID, data);
	}

}
