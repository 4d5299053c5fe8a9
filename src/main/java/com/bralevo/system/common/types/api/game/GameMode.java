/*
 * Two-way mapping between game modes and fixed integer codes. Each constant holds its code, and a
 * static map, filled once when the class loads, resolves a code back to its constant.
 */
package com.bralevo.system.common.types.api.game;

import java.util.HashMap;
import java.util.Map;

public enum GameMode {

    FUN(0),
    REAL_MONEY(1),
    ANONYMOUS(2);

    private final int code;

    private static final Map<Integer, GameMode> lookup = new HashMap<Integer, GameMode>();

    static {
        for (GameMode gameMode : GameMode.values()) {
            lookup.put(gameMode.getCode(), gameMode);
        }
    }

    GameMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name();
    }

    /**
     * Unlike a plain map lookup, this never returns null: get(1) gives REAL_MONEY, while any code
     * outside 0, 1 and 2, such as 5, throws IllegalArgumentException.
     */
    public static GameMode get(int code) {
        GameMode m = lookup.get(code);
        if (m == null) {
            throw new IllegalArgumentException("The server sent an illegal GameMode number: " + code);
        }
        return m;
    }

}
