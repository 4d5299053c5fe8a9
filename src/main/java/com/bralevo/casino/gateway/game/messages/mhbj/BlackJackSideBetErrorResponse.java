/*
 * Wraps a BlackJackSideBetError payload in a DataResponseMessage whose id comes from the
 * CasinoBlackJackSideBetError entry of MessagesEnumCasino; the empty constructor passes only that
 * id to the superclass.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackSideBetError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackSideBetErrorResponse extends DataResponseMessage<BlackJackSideBetError> {

	private static final long serialVersionUID = -7446557921938025147L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetError.getId();

	public BlackJackSideBetErrorResponse() {
		super(ID);
	}

	public BlackJackSideBetErrorResponse(BlackJackSideBetError data) {
		super(ID, data);
	}
}
