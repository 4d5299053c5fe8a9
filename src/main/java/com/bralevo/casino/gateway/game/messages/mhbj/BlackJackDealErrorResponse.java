/*
 * Wraps a BlackJackDealError payload in a DataResponseMessage under the casino deal-error id.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackDealErrorResponse extends DataResponseMessage<BlackJackDealError> {

	private static final long serialVersionUID = -8486887921938053548L;

	/**
	 * Set from a method call at class initialization, so it is fixed but is not a compile-time
	 * constant and cannot be used as a switch case label.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBlackJackDealErrorResponse.getId();

	public BlackJackDealErrorResponse() {
		super(ID);
	}

	public BlackJackDealErrorResponse(BlackJackDealError data) {
		super(ID, data);
	}
}
