/*
 * Response that wraps a GameSuitePendingFeaturesInfo payload under the enum ID for
 * CasinoGameSuitePendingFeaturesResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.GameSuitePendingFeaturesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response to {@link GameSuitePendingFeaturesRequest}
 */
public class GameSuitePendingFeaturesResponse extends DataResponseMessage<GameSuitePendingFeaturesInfo> {

	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGameSuitePendingFeaturesResponse.getId();

	public GameSuitePendingFeaturesResponse(){
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public GameSuitePendingFeaturesResponse(GameSuitePendingFeaturesInfo data) {
		super(ID, data);
	}

}
