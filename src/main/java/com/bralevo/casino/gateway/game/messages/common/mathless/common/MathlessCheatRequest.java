/*
 * Request carrying one free-form cheat string, built on the common mathless request superclass
 * with its own message id and type-name string.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

public class MathlessCheatRequest extends AbstractCommonMathlessRequest {
    /**
     * Type name handed to the superclass by the constructor along with the id.
     */
    public static final String _type = "com.pt.casino.platform.game.CheatRequest";
    public static final int ID = MessagesEnumCasino.CasinoMathlessCheatRequest.getId();

    private String cheat;

    public MathlessCheatRequest() {
        super(ID, _type);
    }

    public String getCheat() {
        return cheat;
    }

    public void setCheat(String cheat) {
        this.cheat = cheat;
    }

    @Override
    public String toString() {
        // Prints the cheat first, then the superclass text.
        return "MathlessCheatRequest [cheat=" + cheat + "], " + super.toString();
    }
}
