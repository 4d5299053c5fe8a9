/*
 * Holds the jackpot game info and a map of current amounts for each jackpot type, on top of the
 * shared mode state it extends.
 */
package com.bralevo.ngm.games.common.core.marvel;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

import java.util.Map;

public class MarvelData extends AbstractMode {

    private MarvelJackpotGameInfo gameInfo;
    private Map<MarvelJackpotType, Long> jackpots;

    public MarvelJackpotGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(MarvelJackpotGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public Map<MarvelJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<MarvelJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    /**
     * A type missing from the map gives 0 rather than null. setJackpots must have been called
     * first, because get on a null map throws NullPointerException.
     */
    public Long getJackpot(MarvelJackpotType type) {
        Long jackpot = jackpots.get(type);
        return jackpot == null ? 0 : jackpot;
    }
}
