/*
 * Carries a RouletteClearBetsError payload as the clear bets failure response.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteClearBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette clear bets failure  response
 */
public class RouletteClearBetsErrorResponse extends DataResponseMessage<RouletteClearBetsError> {

	/**
	 * Both constructors pass this ID, so every instance reports the same message type whether or
	 * not a payload is given.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteClearBetsErrorResponse.getId();

    public RouletteClearBetsErrorResponse() {
        super(ID);
    }

    public RouletteClearBetsErrorResponse(RouletteClearBetsError error) {
        super(ID, error);
    }
}
