/*
 * Pairs a RouletteRebetInfo payload with the rebet response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteRebetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette rebet response
 */
public class RouletteRebetResponse extends DataResponseMessage<RouletteRebetInfo> {
	public static final int ID = MessagesEnumCasino.CasinoRouletteRebetResponse.getId();
    
	public RouletteRebetResponse() {
        super(ID);
    }

    /**
     * Hands the payload to the superclass along with the fixed ID, while the no-argument
     * constructor passes the ID alone.
     */
    public RouletteRebetResponse(RouletteRebetInfo info) {
        super(ID, info);
    }
}
