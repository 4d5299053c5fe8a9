/*
 * Carries a RouletteAddCoinError payload as a response message, tagged with the add coin error ID
 * from MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAddCoinError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette add coin failure  response
 */
public class RouletteAddCoinErrorResponse extends DataResponseMessage<RouletteAddCoinError> {

	private static final long serialVersionUID = -561468423387923445L;

	/**
	 * Read once when the class loads; both constructors pass it on, so every instance reports this
	 * same ID.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinErrorResponse.getId();

    public RouletteAddCoinErrorResponse() {
        super(ID);
    }

    public RouletteAddCoinErrorResponse(RouletteAddCoinError error) {
        super(ID, error);
    }
}
