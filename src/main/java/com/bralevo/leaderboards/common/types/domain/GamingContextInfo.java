/*
 * Groups a GamingContextType with the GamingContextDetails it covers. Unlike most sibling types,
 * its setters return void, so calls cannot be chained.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GamingContextInfo implements IInfo {
    private GamingContextType gamingContextType;
    private List< GamingContextDetails > gamingContexts;

    public GamingContextType getGamingContextType() {
        return gamingContextType;
    }

    public void setGamingContextType( GamingContextType value ) {
        gamingContextType = value;
    }

    public List< GamingContextDetails > getGamingContexts() {
        return gamingContexts;
    }

    /**
     * Stores the given list reference directly, with no copy or null check.
     */
    public void setGamingContexts( List< GamingContextDetails > value ) {
        gamingContexts = value;
    }
}
