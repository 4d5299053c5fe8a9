/*
 * Plain spin request with no fields beyond the correlation superclass, tagged with the spin
 * message id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessSpinRequest extends AbstractCorrelationRequest {
    public static final int ID = MessagesEnumCasino.CasinoMathlessSpinRequest.getId();

    public MathlessSpinRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Fixed text; no fields are printed.
        return "MathlessSpinRequest{}";
    }
}
