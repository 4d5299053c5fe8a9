/*
 * Request message for the poker collect action. It declares no fields of its own, so everything it
 * carries comes from AbstractGameRequest under the collect request ID.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerCollectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerCollectRequest extends AbstractGameRequest implements IPokerCollectRequest {

	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoPokerCollectRequest.getId();

	public PokerCollectRequest() {
		super(ID);
	}

	/**
	 * Wraps the parent's text so that log lines name this concrete request type.
	 */
	public String toString() {
		return "PokerCollectRequest ["+super.toString()+"]";
	}
}
