/*
 * Carries a request for game limits, naming a game by its short name and a list of recently used
 * coin values, under the message id taken from the casino message enum.
 */
package com.bralevo.casino.gateway.game.messages.common.limits;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class SmartGameLimitsRequest extends RequestMessage {
    /**
     * Resolved once when the class loads; the no-arg constructor hands it to the superclass so
     * every instance carries this id.
     */
    public static final int ID = MessagesEnumCasino.CasinoSmartGameLimitsRequest.getId();

    private String gameShortName;

    private List<Long> lastUsedCoins;

    public SmartGameLimitsRequest() {
        super(ID);
    }

    public String getGameShortName() {
        return gameShortName;
    }

    public void setGameShortName(String gameShortName) {
        this.gameShortName = gameShortName;
    }

    public List<Long> getLastUsedCoins() {
        return lastUsedCoins;
    }

    public void setLastUsedCoins(List<Long> lastUsedCoins) {
        this.lastUsedCoins = lastUsedCoins;
    }

    @Override
    public String toString() {
        return "SmartGameLimitsRequest [gameShortName=" + gameShortName + ", lastUsedCoins=" + lastUsedCoins
                + super.toString() + "]";
    }


}
