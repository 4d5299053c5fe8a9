/*
 * Four jackpot tiers, each tied to a winning level from 1 (POWER) to 4 (ULTIMATE_POWER).
 */
package com.bralevo.ngm.games.common.core.marvel;

public enum MarvelJackpotType {
    POWER(1),
    EXTRA_POWER(2),
    SUPER_POWER(3),
    ULTIMATE_POWER(4);

    private int winningLevel;

    MarvelJackpotType(int winningLevel) {
        this.winningLevel = winningLevel;
    }

    public int getWinningLevel() {
        return winningLevel;
    }

    /**
     * Linear search over values(); any level outside 1..4, such as 0 or 5, returns null, so
     * callers must check the result.
     */
    public static MarvelJackpotType get(int winningLevel) {
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            if (type.getWinningLevel() == winningLevel) {
                return type;
            }
        }
        return null;
    }
}
