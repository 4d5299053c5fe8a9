/*
 * Returns a game version as one string. The class neither parses nor compares it, and the value is
 * null until set.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetGameVersionInfo implements IInfo {

    private String gameVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    @Override
    public String toString() {
        // Quotes the version, so an unset value prints as 'null'.
        return "GetGameVersionInfo{" +
                "gameVersion='" + gameVersion + '\'' +
                '}';
    }
}
