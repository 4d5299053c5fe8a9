/*
 * Clear bets request with no data beyond AbstractGameRequest, also typed as
 * IRouletteClearBetsRequest so it can be handled through that interface.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteClearBetsRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteClearBetsRequest extends AbstractGameRequest implements IRouletteClearBetsRequest {

	private static final long serialVersionUID = -9078233296132783651L;

	/**
	 * Taken from the table game clear bets entry of MessagesEnumCasino rather than from a roulette
	 * entry.
	 */
	public static final int ID = MessagesEnumCasino.CasinoTableGameClearBetsRequest.getId();
	
    public RouletteClearBetsRequest() {
        super(ID);
    }

	@Override
	public String toString() {
		return "RouletteClearBetsRequest [" + super.toString() + "]";
	}
}
