/*
 * Success response for the unauthenticated details request, carrying one PlayerLeaderboardDetails
 * alongside the inherited correlation data. Its setter returns the instance for chaining.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public class LeaderboardNoAuthDetailsInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setLeaderboardDetails is called; the setter stores the given reference as
     * is.
     */
    private PlayerLeaderboardDetails leaderboardDetails;

    public PlayerLeaderboardDetails getLeaderboardDetails() {
        return leaderboardDetails;
    }

    public LeaderboardNoAuthDetailsInfo setLeaderboardDetails(PlayerLeaderboardDetails leaderboardDetails) {
        this.leaderboardDetails = leaderboardDetails;
        return this;
    }
}
