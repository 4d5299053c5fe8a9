/*
 * Carries a PokerDoubleSelectInfo payload as a DataResponseMessage tagged with the poker
 * double-select response ID. Either constructor passes that ID up, and one of them also passes the
 * payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleSelectInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleSelectResponse extends DataResponseMessage<PokerDoubleSelectInfo> {

	private static final long serialVersionUID = -3161130572672460158L;
	/**
	 * Declared private here, so other classes cannot read it as PokerDoubleSelectResponse.ID.
	 */
	private static final int ID = MessagesEnumCasino.CasinoPokerDoubleSelectResponse.getId();

	public PokerDoubleSelectResponse() {
		super(ID);
	}
	
	public PokerDoubleSelectResponse(PokerDoubleSelectInfo value) {
		super(ID, value);
	}
}
