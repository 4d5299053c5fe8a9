/*
 * Error response message wrapping a FreeSpinsBonusError, tagged with the
 * CasinoFreeSpinsBonusErrorResponse id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusErrorResponse extends DataResponseMessage<FreeSpinsBonusError> {

    private static final long serialVersionUID = -734207494463674000L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusErrorResponse.getId();
    
    public FreeSpinsBonusErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the given error; the empty constructor passes the id alone.
     */
    public FreeSpinsBonusErrorResponse(FreeSpinsBonusError info) {
        super(ID, info);
    }
}
