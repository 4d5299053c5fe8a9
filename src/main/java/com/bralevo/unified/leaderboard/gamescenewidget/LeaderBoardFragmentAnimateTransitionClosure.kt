package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.leaderboard.fillOut

internal class LeaderBoardFragmentAnimateTransitionClosure(
    private val fragment: LeaderBoardFragment,
    private val widgetsData: WidgetsData
) : () -> Unit {

    override fun invoke() {
        // A missing top-most entry animates progress to 0. The widgets are refilled only after the
        // progress animation ends, so the bar finishes before the data changes.
        fragment.animateProgress(fragment.topMostWidget, widgetsData.current.topMost?.progress ?: 0) {
            fillOut(fragment.topMostWidget, widgetsData.current.topMost, LeaderBoardViewModel.WidgetPosition.TOP_MOST)
            fillOut(fragment.secondWidget, widgetsData.current.second, LeaderBoardViewModel.WidgetPosition.SECOND)
            // Runs last, after both widgets hold the current data.
            widgetsData.animationEndedCallback.invoke()
        }
    }

}
