/*
 * Request that selects a set of game limits by its identifier string, built on the common mathless
 * request superclass with its own message id and type name.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessSetGameLimitsRequest extends AbstractCommonMathlessRequest {
    public static final String _type = "com.pt.casino.platform.limits.SetGameLimitsRequest";
    public static final int ID = MessagesEnumCasino.CasinoMathlessSetGameLimitsRequest.getId();

    private String limitsId;

    public MathlessSetGameLimitsRequest() {
        // Uses the two-argument superclass constructor, unlike the get-limits request, which also
        // passes false.
        super(ID, _type);
    }

    public String getLimitsId() {
        return limitsId;
    }

    public void setLimitsId(String limitsId) {
        this.limitsId = limitsId;
    }

    @Override
    public String toString() {
        return "MathlessSetGameLimitsRequest [limitsId=" + limitsId + "], " + super.toString();
    }
}
