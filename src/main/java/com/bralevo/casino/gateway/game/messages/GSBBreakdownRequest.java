/*
 * Game request registered under the CasinoGSBBreakdownRequest id, declaring no fields of its own
 * beyond AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGSBBreakdownRequest;

public class GSBBreakdownRequest extends AbstractGameRequest implements IGSBBreakdownRequest {

    private static final long serialVersionUID = 7681765827337202623L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownRequest.getId();
    
    public GSBBreakdownRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Wraps only the superclass string, since nothing else is held.
        return "GSBBreakdownRequest [" + super.toString() + "]";
    }
}
