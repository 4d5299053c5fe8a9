/*
 * Success response for historical leaderboards, pairing a list of PlayerLeaderboardSummary entries
 * with an independent total count. Both setters return the instance so they can be chained.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardSummary;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;

public class LeaderboardListHistoricalInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    private List<PlayerLeaderboardSummary> leaderboards;

    /**
     * Nothing ties this to the list length. For example, after setLeaderboards with 10 entries,
     * totalCount reads 0 until setTotalCount is called, and it may then hold any int value.
     */
    private int totalCount;

    public List<PlayerLeaderboardSummary> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardListHistoricalInfo setLeaderboards(List<PlayerLeaderboardSummary> leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public LeaderboardListHistoricalInfo setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }
}
