/*
 * Wraps a PokerDoubleError payload in a DataResponseMessage tagged with the poker double error ID.
 * The no-argument constructor leaves the payload out; the other constructor passes it to the
 * parent.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleErrorResponse extends DataResponseMessage<PokerDoubleError> {

	private static final long serialVersionUID = 3072041763971977140L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDoubleErrorResponse.getId();

	public PokerDoubleErrorResponse() {
		super(ID);
	}
	
	public PokerDoubleErrorResponse(PokerDoubleError value) {
		super(ID, value);
	}
}
