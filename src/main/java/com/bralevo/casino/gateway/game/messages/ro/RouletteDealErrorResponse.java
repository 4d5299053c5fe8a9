/*
 * Failure reply to a deal, carrying a RouletteResultError payload under the deal error response
 * ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette deal failure  response
 */
public class RouletteDealErrorResponse extends DataResponseMessage<RouletteResultError> {

	/**
	 * Java serialization compares this value when reading a stream, and a mismatch rejects the
	 * data.
	 */
	private static final long serialVersionUID = 5625685343178344131L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteDealErrorResponse.getId();

    public RouletteDealErrorResponse() {
        super(ID);
    }

    public RouletteDealErrorResponse(RouletteResultError error) {
        super(ID, error);
    }
}
