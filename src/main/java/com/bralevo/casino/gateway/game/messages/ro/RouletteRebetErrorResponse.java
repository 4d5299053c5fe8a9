/*
 * Carries a RouletteRebetError payload as the rebet failure response.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteRebetError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette rebet failure response
 */
public class RouletteRebetErrorResponse extends DataResponseMessage<RouletteRebetError> {

	/**
	 * Both constructors pass this ID, so every instance reports the rebet error type whether or
	 * not an error payload is given.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteRebetErrorResponse.getId();

    public RouletteRebetErrorResponse() {
        super(ID);
    }

    public RouletteRebetErrorResponse(RouletteRebetError error) {
        super(ID, error);
    }
}
