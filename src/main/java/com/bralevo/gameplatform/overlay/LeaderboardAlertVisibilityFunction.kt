/*
 * Mapping step for an RxJava stream of leaderboard lists: apply returns the list size and, as a
 * side effect, shows or hides the leaderboard alert through the component provider's bonus
 * notification controller. Example: three entries call showLeaderboard and emit 3; an empty list
 * calls hideLeaderboard and emits 0.
 */
package com.bralevo.gameplatform.overlay

import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.middle.leaderboard.LeaderboardInfo

/**
 * Updates visibility of leaderboard and count of active leaderboards
 *
 */
internal class LeaderboardAlertVisibilityFunction(private val componentProvider: ComponentProvider) : io.reactivex.functions.Function<List<LeaderboardInfo>, Int> {

    @Throws(Exception::class)
    override fun apply(leaderboardInfos: List<LeaderboardInfo>): Int {
        // Each call hides or shows the alert by emptiness, with no memory of the last state.
        if (leaderboardInfos.size > 0) {
            componentProvider.bonusNotificatonController.showLeaderboard()
        } else {
            componentProvider.bonusNotificatonController.hideLeaderboard()
        }

        // The size is returned whether the list is empty or not, so zero passes downstream.
        return leaderboardInfos.size
    }
}
