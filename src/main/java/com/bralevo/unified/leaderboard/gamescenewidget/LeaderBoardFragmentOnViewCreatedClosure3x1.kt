package com.bralevo.unified.leaderboard.gamescenewidget

internal class LeaderBoardFragmentOnViewCreatedClosure3x1(
    private val fragment: LeaderBoardFragment
) : () -> Unit {

    override fun invoke() {
        // Passes the click to the model directly, with no busy check.
        fragment.model.onClick(fragment.childFragmentManager)
    }

}
