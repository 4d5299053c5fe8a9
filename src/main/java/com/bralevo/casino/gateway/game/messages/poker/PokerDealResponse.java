/*
 * Carries a PokerDealInfo payload as a DataResponseMessage tagged with the poker deal response ID.
 * Either constructor may be used: one sets only the ID, the other sets the payload as well.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDealInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDealResponse extends DataResponseMessage<PokerDealInfo> {

	private static final long serialVersionUID = -8600748616729032880L;
	
	public static final int ID = MessagesEnumCasino.CasinoPokerDealResponse.getId();

	public PokerDealResponse() {
		super(ID);
	}
	
	public PokerDealResponse(PokerDealInfo value) {
		super(ID, value);
	}
}
