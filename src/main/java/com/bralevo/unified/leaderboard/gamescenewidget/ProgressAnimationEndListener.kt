/*
 * Adapts a plain Kotlin function to Android's animator listener, so progress-animation callers can
 * react when the animation ends.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgressAnimationEndListener(
    private val animationEndListener: () -> Unit
) : AnimatorListenerAdapter() {

    /**
     * Forwards the end of the progress animation to the caller-supplied listener.
     */
    override fun onAnimationEnd(animation: Animator) {
        animationEndListener.invoke()
    }

}
