/*
 * Deferred second half of LeaderBoardUpdateHandler's reorder path; it holds both leaderboard
 * states and the pull callback until it is invoked.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.StubLeaderBoardInfo

/**
 * This is run after a notification is handled, to show the notifications for the new state and
 * then resume the queue.
 */
internal class ShowNotificationsCallback(
    val outer: LeaderBoardUpdateHandler,
    val newState: LeaderboardInfo,
    val previousState: LeaderboardInfo,
    val requestNext: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // takeIf turns a stub previous state into null, the same rule the handler's direct path
        // applies.
        outer.model.showNotifications(newState,
            previousState.takeIf { it !is StubLeaderBoardInfo })
        requestNext()
    }
}
