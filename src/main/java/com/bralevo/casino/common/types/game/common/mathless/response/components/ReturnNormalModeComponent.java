/*
 * Carries display rows plus three separate win amounts; the class only stores and prints them, and
 * computes nothing from the rows.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class ReturnNormalModeComponent implements IData{

    private List<MathlessDisplayRow> display;

    /**
     * The three win amounts are separate boxed Longs with no total field, so any of them may be
     * null, and toString prints it that way, e.g. gameWon=500, featureWon=null, jackpotWon=0.
     */
    private Long gameWon;

    private Long featureWon;

    private Long jackpotWon;

    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    public Long getGameWon() {
        return gameWon;
    }

    public void setGameWon(Long gameWon) {
        this.gameWon = gameWon;
    }

    public Long getFeatureWon() {
        return featureWon;
    }

    public void setFeatureWon(Long featureWon) {
        this.featureWon = featureWon;
    }

    public Long getJackpotWon() {
        return jackpotWon;
    }

    public void setJackpotWon(Long jackpotWon) {
        this.jackpotWon = jackpotWon;
    }

    @Override
    public String toString() {
        return "ReturnNormalModeComponent{" +
                "display=" + display +
                ", gameWon=" + gameWon +
                ", featureWon=" + featureWon +
                ", jackpotWon=" + jackpotWon +
                '}';
    }
}
