/*
 * Reply to a high-card pick, holding a DoubleHighCardPickInfo payload under the casino
 * pick-response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardPickInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response for high card choice
 */
public class DoubleHighCardPickResponse extends DataResponseMessage<DoubleHighCardPickInfo> {

	/**
	 * Same value as the high-card response. Java compares it only within one class, so the two do
	 * not clash.
	 */
	private static final long serialVersionUID = -5658021992005151463L;
	
	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardPickResponse.getId();

	public DoubleHighCardPickResponse() {
		super(ID);
	}

	public DoubleHighCardPickResponse(DoubleHighCardPickInfo result) {
		super(ID, result);
	}
}
