/*
 * Lists three gaming-context modes and picks one from a collection of codes.
 */
package com.bralevo.leaderboards.common.types.domain;

import java.util.Collection;

public enum GamingContextType {
    ALL_GAMING_CONTEXT,
    NO_GAMING_CONTEXT,
    SELECTED_GAMING_CONTEXT;

    /**
     * Null gives NO, empty gives ALL, and anything else gives SELECTED; e.g. a list holding 5
     * gives SELECTED, and elements are never inspected.
     */
    public static GamingContextType fromCodes( Collection gamingContextCodes ) {
        if ( gamingContextCodes == null ) {
            return GamingContextType.NO_GAMING_CONTEXT;
        } else if ( gamingContextCodes.isEmpty() ) {
            return GamingContextType.ALL_GAMING_CONTEXT;
        } else {
            return GamingContextType.SELECTED_GAMING_CONTEXT;
        }
    }

}
