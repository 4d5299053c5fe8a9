/*
 * Game request with no fields beyond the inherited window id, sent under the id of
 * MessagesEnumCasino.SystemGetAllBonusesRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IBalanceBreakdownRequest;

public class BalanceBreakdownRequest extends AbstractGameRequest implements IBalanceBreakdownRequest {

    private static final long serialVersionUID = -8187734159095559183L;
    
    public static final int ID = MessagesEnumCasino.SystemGetAllBonusesRequest.getId();

    public BalanceBreakdownRequest(){
        super(ID);
    }

    @Override
    public String toString() {
        // Prints a fixed label followed by the parent's text, which includes the window id.
        return "BalanceDreakdownRequest [" + super.toString() + "]";
    }
    

}
