/*
 * Response wrapping a MathlessEmptyInfo payload under the empty-response message id; the
 * one-argument constructor hands the payload to the superclass along with that id, the no-arg one
 * only the id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessEmptyInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessEmptyResponse extends DataResponseMessage<MathlessEmptyInfo> {
    public static final int ID = MessagesEnumCasino.CasinoMathlessEmptyResponse.getId();

    public MathlessEmptyResponse() {
        super(ID);
    }

    public MathlessEmptyResponse(MathlessEmptyInfo data) {
        super(ID, data);
    }
}
