/*
 * Error response message wrapping a GSBBreakdownError, tagged with the
 * CasinoGSBBreakdownErrorResponse id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBreakdownError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBreakdownErrorResponse extends DataResponseMessage<GSBBreakdownError> {

    private static final long serialVersionUID = -724201494463674008L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownErrorResponse.getId();
    
    /**
     * Passes only the id, leaving the error payload unsupplied.
     */
    public GSBBreakdownErrorResponse() {
        super(ID);
    }

    public GSBBreakdownErrorResponse(GSBBreakdownError info) {
        super(ID, info);
    }
}
