/*
 * Success response for unsubscribing from a leaderboard's detail notifications, holding its id
 * with a setter that returns the instance for chaining.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public class LeaderboardUnsubscribeDetailsNotificationsInfo
        extends AbstractCorrelationIdInfo
        implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so it reads 0 rather than null when setLeaderboardId was never called.
     */
    private long leaderboardId;

    public long getLeaderboardId() {
        return leaderboardId;
    }

    public LeaderboardUnsubscribeDetailsNotificationsInfo setLeaderboardId(long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }
}
