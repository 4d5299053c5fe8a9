/*
 * Error response wrapping an ErrResponse payload; each constructor passes the message id and the
 * fixed type-name string to the common mathless response superclass, and the one-argument form
 * adds the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.ErrResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessErrResponse extends AbstractCommonMathlessResponse<ErrResponse> {
    public static final String _type = "com.pt.casino.error.ErrResponse";
    public static final int ID = MessagesEnumCasino.CasinoMathlessErrResponse.getId();

    public MathlessErrResponse() {
        super(ID, _type);
    }

    public MathlessErrResponse(ErrResponse data) {
        super(ID, _type, data);
    }

}
