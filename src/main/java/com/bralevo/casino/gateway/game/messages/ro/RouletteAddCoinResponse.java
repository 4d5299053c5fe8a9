/*
 * Pairs the add coin response ID with a RouletteAddCoinInfo payload held by DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAddCoinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteAddCoinResponse extends DataResponseMessage<RouletteAddCoinInfo>{
    public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinResponse.getId();
    
    public RouletteAddCoinResponse() {
    	super(ID);
    }
    
    /**
     * Hands the payload to the superclass together with the fixed ID, while the no-argument
     * constructor passes the ID alone.
     */
    public RouletteAddCoinResponse(RouletteAddCoinInfo info) {
    	super(ID, info);
    }
    
}
