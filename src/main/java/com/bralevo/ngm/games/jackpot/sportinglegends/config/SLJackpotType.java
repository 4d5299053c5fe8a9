/*
 * Links each jackpot tier to a numeric level and a code string, and finds a tier by its code.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.config;

public enum SLJackpotType {
    DAILY(1, "sljp1"),
    WEEKLY(2, "sljp2"),
    LEGENDS(3, "sljp3");

    private int jpLevel;
    private String jpCode;

    SLJackpotType(int jpLevel, String jpCode) {
        this.jpLevel = jpLevel;
        this.jpCode = jpCode;
    }

    public int getJpLevel() {
        return jpLevel;
    }

    /**
     * Compares codes case-sensitively by calling equals on the argument, so code must not be null;
     * an unknown code returns null.
     */
    public static SLJackpotType getByJackpotCode(String code) {
        for (int i = 0; i < values().length; i++) {
            if (code.equals(values()[i].jpCode)) {
                return values()[i];
            }
        }

        return null;
    }
}
