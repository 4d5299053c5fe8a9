/*
 * Click listener for the third game-scene widget; like the others, it routes the click to the
 * model together with the child fragment manager.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.view.View

class LeaderBoardWidget3ClickListener(private val fragment: LeaderBoardFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The model's click handler runs through postponeIfGameBusy, so it is deferred while the
        // game is busy.
        fragment.postponeIfGameBusy {
            fragment.model.onClick(fragment.childFragmentManager)
        }
    }
}
