/*
 * Wraps a PokerDoubleSelectError payload in a DataResponseMessage tagged with the poker
 * double-select error ID. Both constructors pass that ID to the parent, and one of them also
 * passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleSelectError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleSelectErrorResponse extends DataResponseMessage<PokerDoubleSelectError> {

	private static final long serialVersionUID = -4681687288852745226L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDoubleSelectErrorResponse.getId();

	public PokerDoubleSelectErrorResponse() {
		super(ID);
	}
	
	public PokerDoubleSelectErrorResponse(PokerDoubleSelectError value) {
		super(ID, value);
	}
}
