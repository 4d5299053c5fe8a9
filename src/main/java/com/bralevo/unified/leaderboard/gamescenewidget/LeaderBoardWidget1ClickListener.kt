/*
 * Click listener for the first game-scene widget that asks the model to handle the click once the
 * game is not busy.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.view.View

internal class LeaderBoardWidget1ClickListener(private val fragment: LeaderBoardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The click is deferred while the game is busy and is then passed to the model with the
        // child fragment manager.
        fragment.postponeIfGameBusy {
            fragment.model.onClick(fragment.childFragmentManager)
        }
    }

}
