/*
 * Mapping step that copies into a new list only the leaderboards with ACTIVE status whose joined
 * is not true; it is a stateless object, so one instance serves every stream.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.middle.leaderboard.LeaderboardInfo

/**
 * Predicate that filters from leaderboard list active leaderboards which user hasn't joined yet
 *
 */
internal object UnjoinedActiveLeaderboardsFunction : io.reactivex.functions.Function<List<LeaderboardInfo>, List<LeaderboardInfo>> {

    @Throws(Exception::class)
    override fun apply(leaderboardInfos: List<LeaderboardInfo>): List<LeaderboardInfo> {
        val filteredList = ArrayList<LeaderboardInfo>()

        // Keeps input order. An empty input gives an empty list, and the input is left as is.
        for (leaderboardInfo in leaderboardInfos) {
            // Both conditions are required: joined or non-ACTIVE entries are dropped.
            if (leaderboardInfo.joined != true && leaderboardInfo.status == LeaderboardInfo.Status.ACTIVE) {
                filteredList.add(leaderboardInfo)
            }
        }

        return filteredList
    }
}
