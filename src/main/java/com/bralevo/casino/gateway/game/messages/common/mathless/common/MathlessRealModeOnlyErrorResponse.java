/*
 * Error response wrapping a RealModeOnlyError payload; each constructor hands the message id and a
 * fixed type-name string to the common mathless response superclass, the one-argument form also
 * the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.RealModeOnlyError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessRealModeOnlyErrorResponse extends AbstractCommonMathlessResponse<RealModeOnlyError> {
    /**
     * Fixed type name, paired with ID at construction.
     */
    public static final String _type = "com.pt.casino.platform.game.RealModeOnlyError";
    public static final int ID = MessagesEnumCasino.CasinoMathlessRealModeOnlyErrorResponse.getId();

    public MathlessRealModeOnlyErrorResponse() {
        super(ID, _type);
    }

    public MathlessRealModeOnlyErrorResponse(RealModeOnlyError data) {
        super(ID, _type, data);
    }
}
