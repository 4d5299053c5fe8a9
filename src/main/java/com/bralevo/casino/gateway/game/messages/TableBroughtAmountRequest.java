/*
 * A game request with no fields of its own, made up only of the CasinoTableBroughtAmountRequest id
 * and whatever the parent request holds.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;

/**
 * Asks for the amount the player already brought to the gaming platform.
 */
public class TableBroughtAmountRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountRequest.getId();

	public TableBroughtAmountRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Only the parent's text appears inside the class name.
		return "TableBroughtAmountRequest [" + super.toString() + "]";
	}

}
