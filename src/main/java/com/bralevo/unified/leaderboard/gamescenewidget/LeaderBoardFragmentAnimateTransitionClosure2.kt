package com.bralevo.unified.leaderboard.gamescenewidget

internal class LeaderBoardFragmentAnimateTransitionClosure2(
    private val fragment: LeaderBoardFragment,
    private val widgetsData: WidgetsData
) : () -> Unit {

    override fun invoke() {
        // Animates progress only and leaves the widget contents unchanged before reporting the
        // end.
        fragment.animateProgress(fragment.topMostWidget, widgetsData.current.topMost?.progress ?: 0) {
            widgetsData.animationEndedCallback.invoke()
        }
    }

}
