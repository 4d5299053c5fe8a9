/*
 * Mapping step that unwraps the summary-notification subscription response into its list of player
 * leaderboard summaries.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardSummary
import com.bralevo.leaderboards.gateway.messages.LEADERBOARD_SubscribeSummaryNotificationsResponse
import io.reactivex.functions.Function

/**
 * A stateless singleton. If response.data is null, the read throws and map reports it downstream
 * as an error.
 */
internal object LeaderboardSummariesFunction :
        Function<LEADERBOARD_SubscribeSummaryNotificationsResponse, List<PlayerLeaderboardSummary>> {
    /**
     * Unwraps the response and returns its leaderboard list as is, so an empty subscription gives
     * an empty list.
     */
    override fun apply(response: LEADERBOARD_SubscribeSummaryNotificationsResponse): List<PlayerLeaderboardSummary> = response.data.leaderboards
}
