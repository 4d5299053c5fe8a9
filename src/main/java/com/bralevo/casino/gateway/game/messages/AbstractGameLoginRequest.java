/*
 * Base for game login requests that adds a game short name, a technology string and four bet
 * limits to the window id from AbstractGameRequest, and exposes them through IGameLoginRequest
 * getters. Subclasses fix the message id passed to the constructor, and every field is set
 * afterwards through a setter.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.requests.IGameLoginRequest;

public abstract class AbstractGameLoginRequest extends AbstractGameRequest implements IGameLoginRequest {
    private static final long serialVersionUID = -1321973141760581401L;
    private String gameShortName;
    /**
     * The bet limits are primitive longs, so a limit that was never set reads as 0 rather than
     * null.
     */
    private long minBet;
    private String gameTechnology;
    private long maxBet;
    private long minPosBet;
    private long maxPosBet;
    
    /**
     * id is the message type id, handed down unchanged to AbstractGameRequest.
     */
    public AbstractGameLoginRequest(Integer id){
        super(id);
    }

    @Override
    public String getGameShortName() {
        return gameShortName;
    }

    @Override
    public long getMinBet() {
        return minBet;
    }

    @Override
    public long getMaxBet() {
        return maxBet;
    }

    @Override
    public long getMinPosBet() {
        return minPosBet;
    }

    @Override
    public long getMaxPosBet() {
        return maxPosBet;
    }

    @Override
    public String getGameTechnology() {
        return gameTechnology;
    }
    public void setGameTechnology(String gameTechnology) {
        this.gameTechnology = gameTechnology;
    }

    public void setGameShortName(String gameShortName) {
        this.gameShortName = gameShortName;
    }

    public void setMinBet(long minBet) {
        this.minBet = minBet;
    }

    public void setMaxBet(long maxBet) {
        this.maxBet = maxBet;
    }

    public void setMinPosBet(long minPosBet) {
        this.minPosBet = minPosBet;
    }

    public void setMaxPosBet(long maxPosBet) {
        this.maxPosBet = maxPosBet;
    }

    @Override
    public String toString() {
        // Lists every field of this class, then the parent's text, which carries the window id.
        return "AbstractGameLoginRequest [gameShortName=" + gameShortName + ", minBet=" + minBet + ", gameTechnology="
                + gameTechnology + ", maxBet=" + maxBet + ", minPosBet=" + minPosBet + ", maxPosBet=" + maxPosBet
                + ", " + super.toString() + "]";
    }

    
}
