/*
 * Wraps a PokerDealError payload in a DataResponseMessage tagged with the poker deal error ID.
 * Both constructors pass that ID to the parent, and the second one also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDealError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDealErrorResponse extends DataResponseMessage<PokerDealError> {

	private static final long serialVersionUID = 3105812447884220672L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDealErrorResponse.getId();

	public PokerDealErrorResponse() {
		super(ID);
	}
	
	public PokerDealErrorResponse(PokerDealError value) {
		super(ID, value);
	}
}
