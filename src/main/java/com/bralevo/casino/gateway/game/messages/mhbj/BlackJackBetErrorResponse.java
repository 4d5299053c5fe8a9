/*
 * Wraps a BlackJackBetError payload in a DataResponseMessage tagged with the casino bet-error
 * message id; the no-argument constructor passes only the id, and the other also passes the
 * payload to the superclass.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackBetError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackBetErrorResponse extends DataResponseMessage<BlackJackBetError> {

	private static final long serialVersionUID = -8486887921938053549L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackBetErrorResponse.getId();

	public BlackJackBetErrorResponse() {
		super(ID);
	}

	public BlackJackBetErrorResponse(BlackJackBetError data) {
		super(ID, data);
	}
}
