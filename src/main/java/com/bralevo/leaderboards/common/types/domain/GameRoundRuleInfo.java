/*
 * Pairs a GamingContextType with a list of integer context codes for a game-round rule. The
 * setters return this for chaining.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GameRoundRuleInfo implements IInfo {
    /**
     * Not derived from gamingContextCodes; GamingContextType.fromCodes can derive it, but the
     * caller must keep the two consistent.
     */
    private GamingContextType gamingContextType;
    private List< Integer > gamingContextCodes;

    public GamingContextType getGamingContextType() {
        return gamingContextType;
    }

    public GameRoundRuleInfo setGamingContextType( GamingContextType gamingContextType ) {
        this.gamingContextType = gamingContextType;
        return this;
    }

    public List< Integer > getGamingContextCodes() {
        return gamingContextCodes;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public GameRoundRuleInfo setGamingContextCodes( List< Integer > gamingContextCodes ) {
        this.gamingContextCodes = gamingContextCodes;
        return this;
    }
}
