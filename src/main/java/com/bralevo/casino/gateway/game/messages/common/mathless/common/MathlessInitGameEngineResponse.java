/*
 * Response carrying a MathlessInitGameEngineInfo payload; each constructor passes the message id
 * and a fixed type-name string to the common mathless response superclass, and the one-argument
 * form adds the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessInitGameEngineInfo;

public class MathlessInitGameEngineResponse  extends AbstractCommonMathlessResponse<MathlessInitGameEngineInfo> {
    /**
     * Type name handed to the superclass with the id.
     */
    public static final String _type = "com.pt.casino.platform.game.InitGameEngineResponse";
    public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameEngineResponse.getId();

    public MathlessInitGameEngineResponse() {
        super(ID, _type);
    }

    public MathlessInitGameEngineResponse(MathlessInitGameEngineInfo data) {
        super(ID, _type, data);
    }
}
