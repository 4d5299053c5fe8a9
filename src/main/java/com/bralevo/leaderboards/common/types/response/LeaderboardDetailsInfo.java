/*
 * Success response carrying one player's leaderboard details alongside the correlation data from
 * AbstractCorrelationIdInfo. Its setter returns the same instance so calls can be chained.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public class LeaderboardDetailsInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setLeaderboardDetails is called; the setter stores the given reference as
     * is.
     */
    private PlayerLeaderboardDetails leaderboardDetails;

    public PlayerLeaderboardDetails getLeaderboardDetails() {
        return leaderboardDetails;
    }

    public LeaderboardDetailsInfo setLeaderboardDetails(PlayerLeaderboardDetails leaderboardDetails) {
        this.leaderboardDetails = leaderboardDetails;
        return this;
    }
}
