/*
 * Carries a PokerDoubleInfo payload as a DataResponseMessage tagged with the poker double response
 * ID. The second constructor passes the payload to the parent together with that ID.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleResponse extends DataResponseMessage<PokerDoubleInfo> {

	private static final long serialVersionUID = 8917619785778261934L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDoubleResponse.getId();

	public PokerDoubleResponse() {
		super(ID);
	}
	
	public PokerDoubleResponse(PokerDoubleInfo value) {
		super(ID, value);
	}
}
