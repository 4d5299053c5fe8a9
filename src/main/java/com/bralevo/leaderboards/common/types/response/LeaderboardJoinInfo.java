/*
 * Success response for joining a leaderboard, holding the leaderboard id with a setter that
 * returns the instance for chaining.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public class LeaderboardJoinInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so it reads 0 rather than null when setLeaderboardId was never called.
     */
    private long leaderboardId;

    public long getLeaderboardId() {
        return leaderboardId;
    }

    public LeaderboardJoinInfo setLeaderboardId(long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }
}
