/*
 * Success response for subscribing to summary notifications, carrying a list of
 * PlayerLeaderboardSummary entries. Its setter returns the instance for chaining.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardSummary;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;

public class LeaderboardSubscribeSummaryNotificationsInfo extends AbstractCorrelationIdInfo
        implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setLeaderboards runs; the setter keeps the caller's list reference, so changes to
     * that list show through this response.
     */
    private List<PlayerLeaderboardSummary> leaderboards;

    public List<PlayerLeaderboardSummary> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardSubscribeSummaryNotificationsInfo setLeaderboards(List<PlayerLeaderboardSummary> leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }
}
