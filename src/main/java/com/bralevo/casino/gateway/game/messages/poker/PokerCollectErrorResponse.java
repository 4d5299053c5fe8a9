/*
 * Wraps a PokerCollectError payload in a DataResponseMessage tagged with the poker collect error
 * ID. The no-argument constructor sets only the ID; the other also supplies the payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerCollectError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerCollectErrorResponse extends DataResponseMessage<PokerCollectError> {

	public static final int ID = MessagesEnumCasino.CasinoPokerCollectErrorResponse.getId();

	public PokerCollectErrorResponse() {
		super(ID);
	}
	
	public PokerCollectErrorResponse(PokerCollectError value) {
		super(ID, value);
	}
}
