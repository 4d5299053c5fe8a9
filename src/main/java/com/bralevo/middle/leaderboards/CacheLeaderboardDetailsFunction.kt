/*
 * Mapping step for a leaderboard details response. It builds a LeaderboardInfo and stamps the
 * server time offset on it. It then swaps that info into LeaderboardHelper's shared
 * leaderboardDetailsList before returning it.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_DetailsResponse
import com.bralevo.middle.leaderboard.LeaderboardInfo
import io.reactivex.functions.Function

/**
 * leaderbordId is the requested id, and the removal keys on it rather than on any id read from the
 * response.
 */
internal class CacheLeaderboardDetailsFunction(
    private val helper: LeaderboardHelper,
    private val leaderbordId: Long
) : Function<LEADERBOARD_DetailsResponse, LeaderboardInfo> {

    override fun apply(response: LEADERBOARD_DetailsResponse): LeaderboardInfo {
        // Replace any cached details of the same leaderboard with the fresh ones
        helper.leaderboardDetailsList.removeAll { it.leaderboardId == leaderbordId }

        // The removal has already run, so if reading response.data fails here, the leaderboard is
        // left with no entry in the list.
        val leaderboardDetails = response.data.leaderboardDetails
        val leaderboardInfo = LeaderboardInfo(leaderboardDetails)
        // The offset is copied when the response arrives, so later changes to the UMS offset do
        // not reach this info.
        leaderboardInfo.serverTimeOffset = helper.middleLayer.umsService.serverTimeOffsetValue
        // This runs after the removal above, so this path leaves at most one entry per leaderboard
        // id in the list.
        helper.leaderboardDetailsList.add(leaderboardInfo)
        return leaderboardInfo
    }
}
