/*
 * Holds the state shared for one user: the running mode, plus balance, login and game data
 * objects. The three data objects are created with the context and have no setters, so they stay
 * the same instances for its lifetime; only the mode can be reassigned.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.LoginData;

/**
 * Contains all user shared information: balance, login info, game running mode
 */
public final class UserContext {

    /**
     * Null until setGameMode is called, and isOfflineMode() treats null as offline.
     */
    private GameMode gameMode;
    private Balance balance = new Balance();
    private LoginData loginData = new LoginData();
    private GameData gameData = new GameData();

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Balance getBalance() {
        return balance;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * Only REAL and GAME_BONUS count as online, so DEMO, FOR_FUN and null all return true.
     */
    public boolean isOfflineMode(GameMode gameMode) {
        return gameMode != GameMode.REAL
                && gameMode != GameMode.GAME_BONUS;
    }

    public boolean isOfflineMode() {
        return isOfflineMode(gameMode);
    }
}
