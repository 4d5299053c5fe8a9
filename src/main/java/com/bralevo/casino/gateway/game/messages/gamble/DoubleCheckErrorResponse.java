/*
 * Error reply to the gamble check request, wrapping a DoubleCheckError under the casino
 * check-error message id. The two constructors differ only in whether they pass the payload.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCheckError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response for check double request
 */
public class DoubleCheckErrorResponse extends DataResponseMessage<DoubleCheckError> {

    /**
     * Changing this value stops earlier serialized instances of this class from deserializing.
     */
    private static final long serialVersionUID = 2991563162381348536L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCheckErrorResponse.getId();

    public DoubleCheckErrorResponse() {
	    super(ID);
    }

    public DoubleCheckErrorResponse(DoubleCheckError result) {
        super(ID, result);
    }
}
