/*
 * Continuation after a top-to-third widget swap: it animates the top-most widget's progress toward
 * widgetsData.current, then signals the end.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

internal class TopToThirdSwapEndListener(
    private val fragment: LeaderBoardFragment,
    private val widgetsData: WidgetsData
) : () -> Unit {

    override fun invoke() {
        // Animates progress only and leaves the widget contents unchanged before reporting the
        // end.
        with(fragment) { getTopMostWidget().animateProgress(widgetsData.current.topMost?.getProgress() ?: 0) {
            widgetsData.animationEndedCallback.invoke()
        } }
    }

}
