/*
 * Mutable holder for game-specific values: code, version, limits and three flags (broken, first
 * load, invalid coin). Every field starts at its Java default, so the strings and limits are null
 * and the flags are false until set.
 */
package com.bralevo.ngm.games.common.core.model;

import com.bralevo.ngm.games.common.core.model.user.GameLimits;

/**
 * Contains all game specific data
 */
public class GameData {

    /**
     * Settings prefixes its storage keys with the code from GameContext.gameData(), so the code
     * should be set before settings are read or written. While it is null, string concatenation
     * makes those keys start with "null".
     */
    private String gameCode;
    private boolean broken;
    /**
     * Stays null until setLimits is called; no default limits object is created here.
     */
    private GameLimits limits;
    private String gameVersion;
    private boolean firstLoad;
    private boolean invalidCoin;

    /**
     * @return Unique code for current game type
     */
    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public boolean isBroken() {
        return broken;
    }

    /**
     * Sets this game broken.
     */
    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public GameLimits getLimits() {
        return limits;
    }

    public void setLimits(GameLimits limits) {
        this.limits = limits;
    }

    /**
     * @return Version of running game
     */
    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isInvalidCoin() {
        return invalidCoin;
    }

    public void setInvalidCoin(boolean invalidCoin) {
        this.invalidCoin = invalidCoin;
    }
}
