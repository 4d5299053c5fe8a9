/*
 * Reply to the high-card gamble, holding a DoubleHighCardInfo payload under the casino high-card
 * response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for game Double HighCard
 */
public class DoubleHighCardResponse extends DataResponseMessage<DoubleHighCardInfo> {

	/**
	 * Same value as the pick response. Java compares it only within one class, so sharing it is
	 * harmless.
	 */
	private static final long serialVersionUID = -5658021992005151463L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardResponse.getId();

	public DoubleHighCardResponse() {
		super(ID);
	}

	public DoubleHighCardResponse(DoubleHighCardInfo result) {
		super(ID, result);
	}
}
