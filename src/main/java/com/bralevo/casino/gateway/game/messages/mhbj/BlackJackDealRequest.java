/*
 * Deal request with no fields of its own: it only tags an AbstractGameRequest with the casino
 * deal-request id and satisfies IBlackJackDealRequest, so all its content comes from the
 * superclass.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackDealRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackDealRequest extends AbstractGameRequest implements IBlackJackDealRequest {

	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoBlackJackDealRequest.getId();

	public BlackJackDealRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "BlackJackDealRequest [" + super.toString() + "]";
	}
}
