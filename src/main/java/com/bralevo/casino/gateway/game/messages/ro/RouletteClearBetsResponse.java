/*
 * Pairs a RouletteClearBetsInfo payload with the clear bets response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteClearBetsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteClearBetsResponse extends DataResponseMessage<RouletteClearBetsInfo>{
	public static final int ID = MessagesEnumCasino.CasinoRouletteClearBetsResponse.getId();	
    
	public RouletteClearBetsResponse() {
    	super(ID);
    }
    
    /**
     * Hands the payload to DataResponseMessage along with the fixed ID, while the no-argument
     * constructor passes the ID alone.
     */
    public RouletteClearBetsResponse(RouletteClearBetsInfo info) {
    	super(ID, info);
    }
}
