/*
 * Request to collect a gamble win, with no fields of its own. It passes the casino collect-request
 * id to AbstractGameRequest and is typed as IDoubleCollectRequest.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleCollectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request to collect a gamble win
 */
public class DoubleCollectRequest extends AbstractGameRequest implements IDoubleCollectRequest {

    private static final long serialVersionUID = 5544847055732919934L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCollectRequest.getId();

    public DoubleCollectRequest() {
        super(ID);
    }


    @Override
    public String toString() {
        // Returns fixed text, so neither parent state nor any request data shows in logs.
        return new StringBuilder().append("DoubleCollectRequest []").toString();
    }

}
