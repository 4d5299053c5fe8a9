/*
 * Successful deal reply whose payload is a RouletteResultInfo, the success counterpart of
 * RouletteDealErrorResponse.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette deal info response
 */
public class RouletteDealResponse extends DataResponseMessage<RouletteResultInfo> {

	private static final long serialVersionUID = 5625685343178344131L;

	/**
	 * Read from MessagesEnumCasino when the class loads, and passed by both constructors so every
	 * instance carries it.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteDealResponse.getId();

    public RouletteDealResponse() {
        super(ID);
    }

    public RouletteDealResponse(RouletteResultInfo info) {
        super(ID, info);
    }
}
