/*
 * Stateless RxJava BiPredicate that returns true when two leaderboard lists count as the same. The
 * test is symmetric, so argument order never changes the answer, and one instance serves every
 * stream.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.middle.leaderboard.LeaderboardInfo
import io.reactivex.functions.BiPredicate

/**
 * Treats two leaderboard lists as equal when both are empty or both are non-empty
 *
 */
internal object SameLeaderboardEmptinessPredicate : BiPredicate<List<LeaderboardInfo>, List<LeaderboardInfo>> {

    @Throws(Exception::class)
    override fun test(previousInfos: List<LeaderboardInfo>, currentInfos: List<LeaderboardInfo>): Boolean {
        // Only emptiness counts. Sizes 2 and 5 compare equal, while 0 and 1 do not, so a change in
        // count alone is not a change.
        return previousInfos.size > 0 == currentInfos.size > 0
    }
}
