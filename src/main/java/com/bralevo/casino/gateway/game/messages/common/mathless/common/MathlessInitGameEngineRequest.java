/*
 * Request carrying an ordered list of login parameter strings, built on the common mathless
 * request superclass with its own message id and type name.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCommonMathlessRequest;

import java.util.LinkedList;

public class MathlessInitGameEngineRequest extends AbstractCommonMathlessRequest {
    public static final String _type = "com.pt.casino.platform.game.InitGameEngineRequest";
    public static final int ID = MessagesEnumCasino.CasinoMathlessInitGameEngineRequest.getId();

    /**
     * Declared as LinkedList rather than List, so callers must supply that concrete type; the
     * setter stores the caller's reference as given, and the field stays null until set.
     */
    private LinkedList<String> loginParameters;

    public MathlessInitGameEngineRequest() {
        super(ID, _type);
    }

    public LinkedList<String> getLoginParameters() {
        return loginParameters;
    }

    public void setLoginParameters(LinkedList<String> loginParameters) {
        this.loginParameters = loginParameters;
    }

    @Override
    public String toString() {
        return "MathlessInitGameEngineRequest [loginParameters=" + loginParameters + "], " + super.toString();
    }
}
