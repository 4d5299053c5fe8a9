/*
 * Carries an ItalyFunBonusError payload under the CasinoItalyGameListErrorResponse id, so the
 * error arrives as a typed data response rather than a bare one.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ItalyFunBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Italian fun bonus error.
 */
public class ItalyGameListErrorResponse extends DataResponseMessage<ItalyFunBonusError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoItalyGameListErrorResponse.getId();

	/**
	 * This form passes only the id, and the payload is left to the parent class.
	 */
	public ItalyGameListErrorResponse() {
		super(ID);
	}

	public ItalyGameListErrorResponse(ItalyFunBonusError data) {
		super(ID, data);
	}

}
