/*
 * Adds no fields to the base game request. Only its message id, taken from the enum at class load,
 * sets it apart, and toString wraps the base class's text.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetActivatedGameFeatures;

/**
 * Asks for the game features activated for the player.
 */
public class GetActivatedGameFeaturesRequest extends AbstractGameRequest implements IGetActivatedGameFeatures {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesRequest.getId();

	public GetActivatedGameFeaturesRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "GetActivatedGameFeaturesRequest [" + super.toString() + "]";
	}

}
