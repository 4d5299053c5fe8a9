/*
 * Request asking for the limits of one game, identified by a game code, built on the common
 * mathless request superclass with its own id and type name.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessGetGameLimitsRequest extends AbstractCommonMathlessRequest {
    public static final String _type = "com.pt.casino.platform.limits.GetGameLimitsRequest";
    public static final int ID = MessagesEnumCasino.CasinoMathlessGetGameLimitsRequest.getId();

    private String gameCode;

    public MathlessGetGameLimitsRequest() {
        // Unlike the other requests here, passes a third argument, false, to the superclass
        // constructor besides the id and type name.
        super(ID, _type, false);
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    @Override
    public String toString() {
        return "MathlessGetGameLimitsRequest [gameCode=" + gameCode + "], " + super.toString();
    }
}
