/*
 * Final listener of a widget swap. When the x animation ends, it logs each widget's resulting x,
 * elevation and offset, then passes control to the caller's end listener. The animators and
 * widgets it holds are given by whoever sets up the swap.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.utils.Logger

class SwapAnimationEndListener(
    private val widget: LeaderBoardWidget,
    private val widgetXAnimation: ObjectAnimator,
    private val otherWidgetXAnimation: ObjectAnimator,
    private val otherWidget: LeaderBoardWidget,
    private val animationEndListener: () -> Unit
) : AnimatorListenerAdapter() {

    /**
     * The log records x, z and translation of both widgets so the final swap positions can be
     * checked.
     */
    override fun onAnimationEnd(animation: Animator) {
        Logger.d("LEADER_BOARD", "end swap animation, this - ${widget.x}|${widget.translationZ}|${widget.translationX}, view2 - ${otherWidget.x}|${otherWidget.translationZ}|${otherWidget.translationX}")
        // The caller's continuation runs after the log, once for each end event this listener
        // receives.
        animationEndListener.invoke()
    }

}
