/*
 * Error response message wrapping a FreeSpinsBonusCoinsizeError, tagged with the
 * CasinoFreeSpinsBonusCoinsizeErrorResponse id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusCoinsizeErrorResponse extends DataResponseMessage<FreeSpinsBonusCoinsizeError> {

    private static final long serialVersionUID = -724201497463674000L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeErrorResponse.getId();
    
    /**
     * Both constructors pass the same ID, so only the payload differs between instances.
     */
    public FreeSpinsBonusCoinsizeErrorResponse() {
        super(ID);
    }

    public FreeSpinsBonusCoinsizeErrorResponse(FreeSpinsBonusCoinsizeError info) {
        super(ID, info);
    }
}
