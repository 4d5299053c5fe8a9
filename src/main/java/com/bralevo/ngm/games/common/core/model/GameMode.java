/*
 * Game running modes, each paired with a numeric string code.
 */
package com.bralevo.ngm.games.common.core.model;

public enum GameMode {
    DEMO("0"), REAL("1"), FOR_FUN("2"), GAME_BONUS("3");

    String strVal;
    GameMode(final String strVal) {
        this.strVal = strVal;
    }

    /**
     * The enum name is tried first, ignoring case, so "real" gives REAL. If that fails, the
     * numeric code must match exactly, so "3" gives GAME_BONUS. Any other string, or null, gives
     * defaultVal.
     */
    public static GameMode parse(final String sp, final GameMode defaultVal) {
        if (sp != null) {
            try {
                return GameMode.valueOf(sp.toUpperCase());
            } catch (final Exception e) {
                GameMode gm = null;
                for (final GameMode i : GameMode.values()) {
                    if (i.strVal.equals(sp)) {
                        gm = i;
                        break;
                    }
                }
                return gm == null ? defaultVal : gm;
            }
        }
        return defaultVal;
    }
}
