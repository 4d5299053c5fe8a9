/*
 * Carries a PokerFinishInfo payload as a DataResponseMessage tagged with the poker finish response
 * ID. Both constructors pass that ID to the parent, and the second one also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerFinishInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerFinishResponse extends DataResponseMessage<PokerFinishInfo> {

	private static final long serialVersionUID = -5201619388594003665L;
	public static final int ID = MessagesEnumCasino.CasinoPokerFinishResponse.getId();

	public PokerFinishResponse() {
		super(ID);
	}
	
	public PokerFinishResponse(PokerFinishInfo value) {
		super(ID, value);
	}
}
