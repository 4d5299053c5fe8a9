/*
 * Defines the four jackpot types, each with a winning level from 1 to 4, and maps either a winning
 * level or a wheel stop back to its type.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

/**
 * Dragon Jackpot Type
 */
public enum DragonJackpotType {
    GOLD(1), RED(2), BLUE(3), GREEN(4);

    private int winningLevel;

    DragonJackpotType(int winningLevel) {
        this.winningLevel = winningLevel;
    }

    public int getWinningLevel() {
        return winningLevel;
    }

    /**
     * Scans all values; a level that matches none returns null.
     */
    public static DragonJackpotType get(int winningLevel) {
        for (DragonJackpotType type : DragonJackpotType.values()) {
            if (type.getWinningLevel() == winningLevel) {
                return type;
            }
        }
        return null;
    }

    /**
     * Wheel stops 0 to 9 split as GOLD one stop, RED two, BLUE three and GREEN four; any other
     * value returns null.
     */
    public static DragonJackpotType getWheelStopType(int wheelStop) {
        if (wheelStop == 0) {
            return GOLD;
        } else if (wheelStop >= 1 && wheelStop <= 2) {
            return RED;
        } else if (wheelStop >= 3 && wheelStop <= 5) {
            return BLUE;
        } else if (wheelStop >= 6 && wheelStop <= 9) {
            return GREEN;
        } else {
            return null;
        }
    }
}
