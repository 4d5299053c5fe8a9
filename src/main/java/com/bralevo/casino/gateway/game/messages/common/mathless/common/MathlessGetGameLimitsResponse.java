/*
 * Response carrying a MathlessGetGameLimitsInfo payload; each constructor passes the message id
 * and a fixed type-name string to the common mathless response superclass, and the one-argument
 * form adds the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessGetGameLimitsInfo;

public class MathlessGetGameLimitsResponse extends AbstractCommonMathlessResponse<MathlessGetGameLimitsInfo> {
    /**
     * Type-name constant paired with the id at construction.
     */
    public static final String _type = "com.pt.casino.platform.limits.GetGameLimitsResponse";
    public static final int ID = MessagesEnumCasino.CasinoMathlessGetGameLimitsResponse.getId();

    public MathlessGetGameLimitsResponse() {
        super(ID, _type);
    }

    public MathlessGetGameLimitsResponse(MathlessGetGameLimitsInfo data) {
        super(ID, _type, data);
    }

}
