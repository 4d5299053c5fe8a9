/*
 * Bundles a list of leaderboard summaries with a total count and the gaming context they relate
 * to. Setters return this for chaining.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class LeaderboardsWithGamingContext implements IInfo {

    private List< PlayerLeaderboardSummary > leaderboards;
    /**
     * Set independently of the list, so it need not equal leaderboards.size() and reads 0 until
     * set.
     */
    private int totalCount;
    private LeaderboardGamingContext gamingContext;

    public List< PlayerLeaderboardSummary > getLeaderboards() {
        return leaderboards;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public LeaderboardsWithGamingContext setLeaderboards(List< PlayerLeaderboardSummary > leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public LeaderboardsWithGamingContext setTotalCount( int totalCount ) {
        this.totalCount = totalCount;
        return this;
    }

    public LeaderboardGamingContext getGamingContext() {
        return gamingContext;
    }

    public LeaderboardsWithGamingContext setGamingContext( LeaderboardGamingContext gamingContext ) {
        this.gamingContext = gamingContext;
        return this;
    }
}
