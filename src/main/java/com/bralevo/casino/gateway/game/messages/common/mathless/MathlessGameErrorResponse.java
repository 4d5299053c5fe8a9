/*
 * Error response carrying a CorrelationGameError payload, tagged with the game-error message id;
 * either construct it empty or pass the error object, which goes to the superclass with the id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.CorrelationGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessGameErrorResponse extends DataResponseMessage<CorrelationGameError> {
    public static final int ID = MessagesEnumCasino.CasinoMathlessGameErrorResponse.getId();

    public MathlessGameErrorResponse() {
        super(ID);
    }

    public MathlessGameErrorResponse(CorrelationGameError data) {
        super(ID, data);
    }
}
