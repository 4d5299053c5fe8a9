/*
 * Request that has no fields of its own; the ID taken from MessagesEnumCasino is all that tells it
 * apart.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request to get the status of pending game suite features
 */
public class GameSuitePendingFeaturesRequest extends AbstractGameRequest {
	
	public static final int ID = MessagesEnumCasino.CasinoGameSuitePendingFeaturesRequest.getId();

	public GameSuitePendingFeaturesRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Always returns the same fixed text, because there are no fields to print.
		return "GameSuitePendingFeaturesRequest []";
	}

}
