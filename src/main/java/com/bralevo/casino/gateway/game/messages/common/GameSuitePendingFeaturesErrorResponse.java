/*
 * Error response that wraps a GameSuitePendingFeaturesError payload under the enum ID for
 * CasinoGameSuitePendingFeaturesErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.GameSuitePendingFeaturesError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response for {@link GameSuitePendingFeaturesRequest}
 */
public class GameSuitePendingFeaturesErrorResponse extends DataResponseMessage<GameSuitePendingFeaturesError> {

	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGameSuitePendingFeaturesErrorResponse.getId();

	public GameSuitePendingFeaturesErrorResponse(){
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}
		
	public GameSuitePendingFeaturesErrorResponse(GameSuitePendingFeaturesError data) {
		super(ID, data);
	}

}
