/*
 * Request asking to open a game window, carrying a game code, a game technology string and a
 * wrapped-string-protocol flag on top of the common mathless request superclass.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessOpenGameWindowRequest extends AbstractCommonMathlessRequest {
    public static final String _type = "com.pt.casino.platform.game.OpenGameWindowRequest";
    public static final int ID = MessagesEnumCasino.CasinoMathlessOpenGameWindowRequest.getId();

    private String gameCode;
    private String gameTech;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set; callers unboxing
     * it must allow for null.
     */
    private Boolean wrappedStringProtocol;


    public MathlessOpenGameWindowRequest() {
        super(ID, _type);
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameTech() {
        return gameTech;
    }

    public void setGameTech(String gameTech) {
        this.gameTech = gameTech;
    }

    public Boolean getWrappedStringProtocol() {
        return wrappedStringProtocol;
    }

    public void setWrappedStringProtocol(Boolean wrappedStringProtocol) {
        this.wrappedStringProtocol = wrappedStringProtocol;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, then the superclass text after a comma.
        return "MathlessOpenGameWindowRequest [gameCode=" + gameCode + ", gameTech=" + gameTech
                + ", wrappedStringProtocol=" + wrappedStringProtocol + "], " + super.toString();
    }
}
