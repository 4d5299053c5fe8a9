/*
 * Holds the previous and current widget stacks along with a callback for when an animation ends.
 * From the two stacks it works out where the current top-most leaderboard sat before.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.middle.leaderboard.LeaderboardInfo

data class WidgetsData(val previous: DisplayWidgets?, val current: DisplayWidgets,
                       val animationEndedCallback: () -> Unit) {

    fun defineTopMostWidgetTransition(): StackTransition {
        // If there is no previous stack, or that stack had no second widget, there is nothing to
        // compare against, so the result is NONE.
        previous?.second?:return StackTransition.NONE
        val currentTopmostLeaderboardId = current.topMost?.leaderboardId
        // Compares leaderboard ids. For example, if the current top was previously second, the
        // result is TOP_TO_SECOND. A top that was previously on top gives NONE, and any other id
        // gives TOP_TO_THIRD.
        return if (currentTopmostLeaderboardId == previous.topMost?.leaderboardId) StackTransition.NONE
        else if (currentTopmostLeaderboardId == previous.second.leaderboardId) StackTransition.TOP_TO_SECOND
        else StackTransition.TOP_TO_THIRD
    }

    enum class StackTransition {
        TOP_TO_SECOND,
        TOP_TO_THIRD,
        NONE
    }

}
