/*
 * Error response wrapping an MpcgLoginError payload; each constructor hands the message id and a
 * fixed type-name string to the common mathless response superclass, the one-argument form also
 * the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.MpcgLoginError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessMpcgLoginErrorResponse extends AbstractCommonMathlessResponse<MpcgLoginError> {
    /**
     * Fixed type name, paired with ID at construction.
     */
    public static final String _type = "com.pt.casino.platform.game.gpgame.MpcgLoginError";
    public static final int ID = MessagesEnumCasino.CasinoMathlessMpcgLoginErrorResponse.getId();

    public MathlessMpcgLoginErrorResponse() {
        super(ID, _type);
    }

    public MathlessMpcgLoginErrorResponse(MpcgLoginError data) {
        super(ID, _type, data);
    }
}
