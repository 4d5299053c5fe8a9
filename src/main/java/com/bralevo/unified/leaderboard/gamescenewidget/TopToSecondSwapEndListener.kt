/*
 * Continuation that runs after the top-most and second widgets swap. It animates the top widget's
 * progress to that of the new top-most leaderboard. It then refills both widgets from
 * widgetsData.current and reports the end.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.leaderboard.fillOut

internal class TopToSecondSwapEndListener(
    private val fragment: LeaderBoardFragment,
    private val widgetsData: WidgetsData
) : () -> Unit {

    override fun invoke() {
        // A missing top-most entry animates progress to 0. The widgets are refilled only after the
        // progress animation ends, so the bar finishes before the data changes.
        with(fragment) { getTopMostWidget().animateProgress(widgetsData.current.topMost?.getProgress() ?: 0) {
            // Either slot of DisplayWidgets may be null, and the null is passed to fillOut
            // unchanged.
            getTopMostWidget().fillOut(widgetsData.current.topMost, LeaderBoardViewModel.WidgetPosition.TOP_MOST)
            getSecondWidget().fillOut(widgetsData.current.second, LeaderBoardViewModel.WidgetPosition.SECOND)
            // Runs last, after both widgets hold the current data.
            widgetsData.animationEndedCallback.invoke()
        } }
    }

}
