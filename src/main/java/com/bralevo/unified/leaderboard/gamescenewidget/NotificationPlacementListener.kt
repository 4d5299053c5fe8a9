/*
 * Positions the leaderboard notification relative to a leaderboard view when an animator ends. It
 * sets the notification's elevation just under the leaderboard and aligns its right edge with the
 * leaderboard's centre. It then unregisters itself from that animator.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

import com.bralevo.unified.R
import com.bralevo.unified.leaderboard.customview.LeaderBoardNotification

class NotificationPlacementListener(
    private val animator: ObjectAnimator,
    private val fragment: LeaderBoardFragment,
    private val leaderBoard: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // If the notification view is not found, nothing is placed and the listener stays attached
        // to the animator; view!! throws if the fragment has no view.
        fragment.view!!.findViewById<LeaderBoardNotification>(R.id.leaderBoardNotificationView)?.apply {
            // Places the notification one unit below the leaderboard so the leaderboard draws over
            // it.
            translationZ = leaderBoard.translationZ - 1
            // Shifts the notification so its right edge lines up with the leaderboard's horizontal
            // centre; e.g. right 500, x 100, width 200 gives translationX -300.
            translationX = -(right - (leaderBoard.x + leaderBoard.width / 2))
            // Detaches itself so later runs of the same animator do not reposition the
            // notification again.
            animator.removeListener(this@NotificationPlacementListener)
        }
    }

}
