/*
 * Mutable holder of per-game values: a code string, a version string, a limits object and three
 * flags, each reached through a plain getter and setter with no checks. All three flags start
 * false, and the strings and limits stay null until their setters run.
 */
package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.model.user.GameLimits;

public class GameData {
	/**
	 * Settings builds its local storage keys from a game code obtained through
	 * GameContext.gameData(), so this value is expected to be set before preferences are read or
	 * written.
	 */
	private String gameCode;
	private boolean broken;
	private GameLimits limits;
	private String gameVersion;
	private boolean firstLoad;
	private boolean invalidCoin;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public boolean isBroken() {
		return broken;
	}

	public void setBroken(boolean broken) {
		this.broken = broken;
	}

	public GameLimits getLimits() {
		return limits;
	}

	public void setLimits(GameLimits limits) {
		this.limits = limits;
	}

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
