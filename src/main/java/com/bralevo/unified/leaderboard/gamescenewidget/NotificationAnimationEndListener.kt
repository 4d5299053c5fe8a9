/*
 * Animator listener that finishes a leaderboard notification's animation. When the animation ends,
 * it hides the widget if that widget is the fragment's third one. It then logs where the widget
 * came to rest and runs the caller's optional callback.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View

import com.bralevo.unified.utils.Logger

class NotificationAnimationEndListener(
    private val fragment: LeaderBoardFragment,
    private val exitAnimation: AnimatorSet,
    private val displayTimeMillis: Long,
    private val enterAnimation: AnimatorSet,
    private val leaderBoard: View,
    private val animationEndCallback: (() -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Only the third widget is hidden at the end; the other widgets stay visible.
        if (leaderBoard == fragment.getThirdWidget()) {
            leaderBoard.visibility = View.GONE
        }
        // Logs translationX together with the resulting x, so the widget's final position after
        // the slide can be compared with its offset.
        Logger.d("LEADER_BOARD", "end notification animation,   currentTranslation - ${leaderBoard.translationX}, currentX = ${leaderBoard.x}")
        // The callback is optional; with null, nothing runs after the animation.
        animationEndCallback?.invoke()
    }

}
