/*
 * Pairs a game code with the list of MathlessGameLimits entries for it; toString prints that list
 * through each entry's own toString.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common.data;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class MathlessGetGameLimitsData implements IData {

    private String gameCode;
    /**
     * Null and an empty list are distinct states here, and the setter keeps the caller's list
     * reference without copying it.
     */
    private List<MathlessGameLimits> gameLimits;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public List<MathlessGameLimits> getGameLimits() {
        return gameLimits;
    }

    public void setGameLimits(List<MathlessGameLimits> gameLimits) {
        this.gameLimits = gameLimits;
    }

    @Override
    public String toString() {
        return "MathlessGetGameLimitsData{" +
                "gameCode=" + gameCode +
                ", gameLimits=" + gameLimits +
                '}';
    }
}
