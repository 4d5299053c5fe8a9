/*
 * Response carrying a MathlessOpenGameWindowInfo payload; each constructor passes the message id
 * and a fixed type-name string to the common mathless response superclass, and the one-argument
 * form adds the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessOpenGameWindowInfo;

public class MathlessOpenGameWindowResponse  extends AbstractCommonMathlessResponse<MathlessOpenGameWindowInfo> {
    /**
     * Type name sent to the superclass with the id.
     */
    public static final String _type = "com.pt.casino.platform.game.OpenGameWindowResponse";
    public static final int ID = MessagesEnumCasino.CasinoMathlessOpenGameWindowResponse.getId();

    public MathlessOpenGameWindowResponse() {
        super(ID, _type);
    }

    public MathlessOpenGameWindowResponse(MathlessOpenGameWindowInfo data) {
        super(ID, _type, data);
    }

}
