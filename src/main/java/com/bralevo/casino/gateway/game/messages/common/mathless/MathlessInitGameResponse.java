/*
 * Response wrapping a MathlessInitGameInfo payload under the init-game response id; the
 * one-argument constructor passes the payload and that id to the superclass, the no-arg one only
 * the id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessInitGameResponse extends DataResponseMessage<MathlessInitGameInfo> {
    public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameResponse.getId();

    public MathlessInitGameResponse() {
        super(ID);
    }

    public MathlessInitGameResponse(MathlessInitGameInfo data) {
        super(ID, data);
    }
}
