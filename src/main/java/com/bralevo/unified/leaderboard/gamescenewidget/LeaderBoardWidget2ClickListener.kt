/*
 * Click listener for the second game-scene widget that passes the work to
 * LeaderBoardWidget2ClickAction through the fragment's busy check.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.view.View

class LeaderBoardWidget2ClickListener(private val fragment: LeaderBoardFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is handed to postponeIfGameBusy rather than acted on here, so it waits while
        // the game is busy.
        fragment.postponeIfGameBusy(LeaderBoardWidget2ClickAction(fragment))
    }
}
