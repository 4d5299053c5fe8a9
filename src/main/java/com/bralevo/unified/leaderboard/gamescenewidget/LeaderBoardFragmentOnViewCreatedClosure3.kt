package com.bralevo.unified.leaderboard.gamescenewidget

import android.view.View

class LeaderBoardFragmentOnViewCreatedClosure3(private val fragment: LeaderBoardFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is handed to postponeIfGameBusy rather than acted on here, so it waits while
        // the game is busy.
        fragment.postponeIfGameBusy(LeaderBoardFragmentOnViewCreatedClosure3x1(fragment))
    }
}
