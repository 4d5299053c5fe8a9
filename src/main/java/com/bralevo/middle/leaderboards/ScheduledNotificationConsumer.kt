/*
 * Timer callback for one leaderboard. At every tick it re-posts that leaderboard's info on
 * leaderBoardStateChangedSubject, whatever the tick value.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer

internal class ScheduledNotificationConsumer(
    private val info: LeaderboardInfo,
    private val helper: LeaderboardHelper,
    private val thirtyMinInMillis: Int
) : Consumer<Long> {
    /**
     * Emits the same info as both the previous and the next state, so listeners get a change event
     * with no difference between the two.
     */
    override fun accept(tick: Long) {
        // The info captured at construction is posted each time, even if the cached list now holds
        // a newer entry for that leaderboard.
        Logger.d("LEADER_BOARD", "Post scheduled notification " + " ${info.displayName}}")
        helper.leaderBoardStateChangedSubject.onNext(info to info)
    }
}
