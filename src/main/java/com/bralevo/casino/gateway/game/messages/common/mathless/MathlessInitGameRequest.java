/*
 * Init-game request with no fields of its own, built on the correlation superclass and tagged with
 * the init-game message id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessInitGameRequest extends AbstractCorrelationRequest {
    public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameRequest.getId();

    public MathlessInitGameRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Fixed text with no field values.
        return "CommonInitGameRequest{}";
    }
}
