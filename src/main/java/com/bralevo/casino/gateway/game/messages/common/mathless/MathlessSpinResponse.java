/*
 * Response wrapping a MathlessSpinInfo payload under the spin response id; the one-argument
 * constructor hands the payload and id to the superclass, the no-arg form only the id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessSpinResponse extends DataResponseMessage<MathlessSpinInfo> {
    public static final int ID = MessagesEnumCasino.CasinoMathlessSpinResponse.getId();

    public MathlessSpinResponse() {
        super(ID);
    }

    public MathlessSpinResponse(MathlessSpinInfo data) {
        super(ID, data);
    }
}
