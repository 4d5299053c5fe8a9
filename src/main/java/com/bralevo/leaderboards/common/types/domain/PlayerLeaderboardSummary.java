/*
 * Data holder with one nullable leaderboard id. The setter returns this, so a summary can be built
 * in one expression, for example new PlayerLeaderboardSummary().setLeaderboardId(7L).
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One leaderboard in a summary list; its details are requested by its id.
 */
public class PlayerLeaderboardSummary implements IInfo {

    private static final long serialVersionUID = 1L;

    private Long leaderboardId;

    public Long getLeaderboardId() {
        return leaderboardId;
    }

    public PlayerLeaderboardSummary setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }
}
