/*
 * Creates a leaderboard entry backed by a default-constructed, empty details object.
 */
package com.bralevo.middle.leaderboard

import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails

class StubLeaderBoardInfo :
    LeaderboardInfo(
        PlayerLeaderboardDetails()
    ) {
}
