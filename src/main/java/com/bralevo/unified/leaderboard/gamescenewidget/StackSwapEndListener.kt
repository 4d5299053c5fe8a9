/*
 * Chains two stages of a widget stack swap: when the z-order animation set ends, it starts the
 * x-position swap animation set.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

class StackSwapEndListener(
    private val animatorSet: AnimatorSet,
    private val otherWidgetZAnimation: ObjectAnimator,
    private val widgetZAnimation: ObjectAnimator,
    private val swapXAnimation: AnimatorSet
) : AnimatorListenerAdapter() {

    /**
     * The listener removes itself first, so the x swap starts once per run of the z animation.
     */
    override fun onAnimationEnd(animation: Animator) {
        animatorSet.removeListener(this)
        // Starting here makes the horizontal swap begin only after the elevation change has
        // finished.
        swapXAnimation.start()
    }

}
