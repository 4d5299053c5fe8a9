/*
 * Request for a fresh balance, with no fields of its own.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RefreshBalanceRequest extends AbstractGameRequest{

    public static final Integer ID = MessagesEnumCasino.CasinoRefreshBalanceRequest.getId();
    
    public RefreshBalanceRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Unlike the requests that print a fixed label, this output includes the id from getID()
        // and the inherited string.
        return "RefreshBalanceRequest [ID=" + getID() + ", " + super.toString() + "]";
    }
}
