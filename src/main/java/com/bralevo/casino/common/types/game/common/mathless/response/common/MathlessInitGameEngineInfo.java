/*
 * An IInfo that holds a list of login parameter strings.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class MathlessInitGameEngineInfo implements IInfo {

    private List<String> loginParameters;

    public List<String> getLoginParameters() {
        return loginParameters;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getLoginParameters and toString.
     */
    public void setLoginParameters(List<String> loginParameters) {
        this.loginParameters = loginParameters;
    }

    @Override
    public String toString() {
        return "MathlessInitGameEngineInfo{" +
                "loginParameters=" + loginParameters +
                '}';
    }

}
