/*
 * Deferred action for the second widget's click, which LeaderBoardWidget2ClickListener hands to
 * postponeIfGameBusy.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

internal class LeaderBoardWidget2ClickAction(
    private val fragment: LeaderBoardFragment
) : () -> Unit {

    override fun invoke() {
        // Passes the click to the model directly, with no busy check.
        fragment.model.onClick(fragment.childFragmentManager)
    }

}
