/*
 * Response wrapping a MathlessBonusStepInfo payload under the bonus-step response id; the no-arg
 * constructor leaves the payload to be set later, the other passes it straight to the superclass
 * with the id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessBonusStepInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessBonusStepResponse extends DataResponseMessage<MathlessBonusStepInfo> {
    public static final int ID = MessagesEnumCasino.CasinoMathlessBonusStepResponse.getId();

    public MathlessBonusStepResponse() {
        super(ID);
    }

    public MathlessBonusStepResponse(MathlessBonusStepInfo data) {
        super(ID, data);
    }
}
