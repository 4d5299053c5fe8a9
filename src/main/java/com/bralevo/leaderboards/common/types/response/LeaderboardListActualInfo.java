/*
 * Success response for active leaderboards, pairing a list of PlayerLeaderboardSummary entries
 * with a separate total count. Both setters return the instance so they can be chained.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardSummary;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;

public class LeaderboardListActualInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    private List<PlayerLeaderboardSummary> leaderboards;

    /**
     * Not derived from the list. For example, after setLeaderboards with 3 entries and no call to
     * setTotalCount, totalCount stays at the int default 0.
     */
    private int totalCount;

    public List<PlayerLeaderboardSummary> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardListActualInfo setLeaderboards(List<PlayerLeaderboardSummary> leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public LeaderboardListActualInfo setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }
}
