/*
 * Adds game suit data to AbstractCasinoGameInfo as one raw JSON string, which is stored and
 * returned without being parsed or validated.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PlayerGameSuitInfo extends AbstractCasinoGameInfo {
    private String gameSuitInfoJson;

    /**
     * @return the gameSuitInfoJson
     */
    public String getGameSuitInfoJson() {
        return gameSuitInfoJson;
    }

    /**
     * @param gameSuitInfoJson
     *            the gameSuitInfoJson to set
     */
    public void setGameSuitInfoJson(String gameSuitInfoJson) {
        this.gameSuitInfoJson = gameSuitInfoJson;
    }

    @Override
    public String toString() {
        // Prints only this field in single quotes, so an unset value shows as 'null'. Inherited
        // fields are left out.
        return "PlayerGameSuitInfo{" + "gameSuitInfoJson='" + gameSuitInfoJson + '\'' + '}';
    }
}
