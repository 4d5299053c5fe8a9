/*
 * Identifies a gaming context by client type, client platform and game. equals, hashCode and
 * toString all cover those three strings, so two instances with the same strings act as one key in
 * hash-based collections. The setters mutate in place, so changing a field while the object sits
 * in a HashSet or HashMap key slot breaks later lookups.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

public class LeaderboardGamingContext implements IInfo {

    private String clientType;
    private String clientPlatform;
    private String game;

    public String getClientType() {
        return clientType;
    }

    public void setClientType( String clientType ) {
        this.clientType = clientType;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform( String clientPlatform ) {
        this.clientPlatform = clientPlatform;
    }

    public String getGame() {
        return game;
    }

    public void setGame( String game ) {
        this.game = game;
    }

    /**
     * Needs an exact class match and compares each field null-safely, so two instances with all
     * three fields null are equal.
     */
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;

        LeaderboardGamingContext that = ( LeaderboardGamingContext ) o;

        if ( clientType != null ? !clientType.equals( that.clientType ) : that.clientType != null )
            return false;
        if ( clientPlatform != null ? !clientPlatform.equals( that.clientPlatform ) : that.clientPlatform != null )
            return false;
        return game != null ? game.equals( that.game ) : that.game == null;
    }

    /**
     * Combines the three fields with the usual 31 multiplier, and a null counts as 0; for example,
     * an instance with every field null hashes to 0.
     */
    public int hashCode() {
        int result = clientType != null ? clientType.hashCode() : 0;
        result = 31 * result + ( clientPlatform != null ? clientPlatform.hashCode() : 0 );
        result = 31 * result + ( game != null ? game.hashCode() : 0 );
        return result;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null'.
     */
    public String toString() {
        return "LeaderboardGamingContext{" +
                "clientType='" + clientType + '\'' +
                ", clientPlatform='" + clientPlatform + '\'' +
                ", game='" + game + '\'' +
                '}';
    }
}
