/*
 * An IInfo that carries a single Boolean flag, brokenGame.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.core.common.types.api.IInfo;

public class MathlessOpenGameWindowInfo implements IInfo {

    /**
     * The field is boxed, so it has three states: true, false, or null when never set. Unboxing a
     * null value to boolean throws a NullPointerException.
     */
    private Boolean brokenGame;

    public Boolean getBrokenGame() {
        return brokenGame;
    }

    public void setBrokenGame(Boolean brokenGame) {
        this.brokenGame = brokenGame;
    }

    @Override
    public String toString() {
        return "MathlessOpenGameWindowInfo{" +
                "brokenGame=" + brokenGame +
                '}';
    }
}
