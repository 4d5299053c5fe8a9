/*
 * Holds per-user data: a game mode plus balance, login and game data objects. Those three objects
 * are created once in the constructor and never reassigned, so their getters never return null.
 * The game mode stays null until setGameMode is called. isOfflineMode treats every mode other than
 * REAL, GAME_BONUS and ANONYMOUS as offline, including null.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.LoginData;

public final class UserContext {
    
    private GameMode gameMode;
    private Balance balance;
    private LoginData loginData;
    private GameData gameData;

    public UserContext() {
        balance = new Balance();
        loginData = new LoginData();
        gameData = new GameData();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        this.gameMode = mode;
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
     * For example, REAL gives false, while null or any mode outside the three listed gives true.
     */
    public boolean isOfflineMode(GameMode gameMode) {
        return !((gameMode == GameMode.REAL) || (gameMode == GameMode.GAME_BONUS) || (gameMode == GameMode.ANONYMOUS));
    }

    public boolean isOfflineMode() {
        return isOfflineMode(gameMode);
    }
}
