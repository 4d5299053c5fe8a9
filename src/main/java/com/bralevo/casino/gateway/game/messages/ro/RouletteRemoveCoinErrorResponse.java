/*
 * Carries a RouletteRemoveCoinError payload as the remove coin failure response.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteRemoveCoinError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette remove coin failure  response
 */
public class RouletteRemoveCoinErrorResponse extends DataResponseMessage<RouletteRemoveCoinError> {

	/**
	 * Java serialization compares this value when reading a stream, so changing it rejects data
	 * written with the previous value.
	 */
	private static final long serialVersionUID = -4253935745062459346L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteRemoveCoinErrorResponse.getId();

    public RouletteRemoveCoinErrorResponse() {
        super(ID);
    }

    public RouletteRemoveCoinErrorResponse(RouletteRemoveCoinError error) {
        super(ID, error);
    }
}
