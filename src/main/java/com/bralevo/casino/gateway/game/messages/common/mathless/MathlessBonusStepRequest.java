/*
 * Request with no fields of its own beyond what the correlation superclass holds, tagged with the
 * bonus-step message id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessBonusStepRequest extends AbstractCorrelationRequest {
    public static final int ID = MessagesEnumCasino.CasinoMathlessBonusStepRequest.getId();

    public MathlessBonusStepRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Fixed text; no field values are printed.
        return "CommonBonusStepRequest{}";
    }
}
