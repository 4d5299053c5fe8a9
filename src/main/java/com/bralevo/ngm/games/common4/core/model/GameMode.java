/*
 * Enum of game modes, each tied to a numeric string code, with a parser that accepts either a
 * constant name in any letter case or that code.
 */
package com.bralevo.ngm.games.common4.core.model;

public enum GameMode {
    DEMO("0"),
    REAL("1"),
    FOR_FUN("2"),
    GAME_BONUS("3"),
    ANONYMOUS("4");

    String strVal;

    GameMode(String val) {
        strVal = val;
    }

    public static GameMode parse(String value, GameMode defaultValue) {
        // A null value returns defaultValue.
        if (value == null) return defaultValue;
        GameMode mode = null;

        // For example, "real" resolves by name to REAL, while "2" makes valueOf throw and is then
        // matched by code to FOR_FUN. Input matching neither, such as "9", falls back to
        // defaultValue.
        try {
            mode = valueOf(value.toUpperCase());
        } catch (Exception e) {
            for (GameMode gm : values()) {
                if (gm.strVal.equals(value)) {
                    mode = gm;
                    break;
                }
            }
            if (mode == null) {
                mode = defaultValue;
            }
        }

        return mode;
    }
}
