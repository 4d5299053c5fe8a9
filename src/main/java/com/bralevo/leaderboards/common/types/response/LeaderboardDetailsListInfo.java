/*
 * Success response for the multi-leaderboard details request, mapping String keys to
 * PlayerLeaderboardDetailsOrError values. Its setter returns the instance so calls can be chained.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetailsOrError;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.Map;

public class LeaderboardDetailsListInfo extends AbstractCorrelationIdInfo
        implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the setter keeps the caller's map reference, so later changes to that map
     * show through this response.
     */
    private Map<String,PlayerLeaderboardDetailsOrError> leaderboards;

    public Map<String,PlayerLeaderboardDetailsOrError> getLeaderboards() {
        return leaderboards;
    }

    public LeaderboardDetailsListInfo setLeaderboards(Map<String,PlayerLeaderboardDetailsOrError> leaderboards) {
        this.leaderboards = leaderboards;
        return this;
    }
}
