/*
 * Success response listing active leaderboards grouped by gaming context, as
 * LeaderboardsWithGamingContext entries. Its setter returns the instance for chaining.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.LeaderboardsWithGamingContext;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;

public class LeaderboardListActualForGamesInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setLeaderboards runs, so an unset list can be told apart from an empty one; the
     * setter keeps the caller's list reference.
     */
    private List<LeaderboardsWithGamingContext> leaderboards;

    public List<LeaderboardsWithGamingContext> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardListActualForGamesInfo setLeaderboards(List<LeaderboardsWithGamingContext> leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }
}
