package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * No-op callback for cases where nothing has to run after an update.
 */
internal object LeaderBoardViewModelRequireStackReorderingClosure2x2 : () -> Unit {
    override fun invoke() {}
}
