/*
 * Reacts to the load of the next-game icon on a QuickGameSwitchView. On success it builds, stores
 * and starts the view's next bounce animator; on failure it only logs.
 */
package com.bralevo.unified.game.quickswitch

import android.animation.Animator
import android.view.View

import com.bralevo.unified.utils.AnimatorListener
import com.bralevo.unified.utils.Logger

import com.bralevo.unified.view.SwipeActionView

/**
 * Plays the next-side bounce once its icon has loaded, but only if that swipe view is visible.
 */
class QuickGameSwitchViewNextSwipeImageListener(private val quickGameSwitchView: QuickGameSwitchView) : SwipeActionView.ImageListener {

    override fun onImageLoaded() {
        // nextSwipeActionView must be set when the load finishes, or the assertion throws.
        if (quickGameSwitchView.nextSwipeActionView!!.visibility == View.VISIBLE) {
            // The new animator is stored in nextAnimator, taking the place of any earlier one.
            quickGameSwitchView.nextAnimator = quickGameSwitchView.createNextBounceAnimator()
            // Clearing the field on end lets the view tell whether a bounce is still running.
            quickGameSwitchView.nextAnimator!!.addListener(object : AnimatorListener() {

                override fun onAnimationEnd(animation: Animator) {
                    quickGameSwitchView.nextAnimator = null
                }
            })
            // Duration is set after creation, overriding whatever the animator was built with.
            quickGameSwitchView.nextAnimator!!.duration = QuickGameSwitchView.SWIPE_TRANSLATION_ANIMATION_DURATION_MS
            quickGameSwitchView.nextAnimator!!.start()
        }
    }

    /**
     * A failed load only logs; no bounce plays and the view keeps its state.
     */
    override fun onImageLoadFailed(e: Throwable?) {
        Logger.e(QuickGameSwitchView.LOG_TAG, "Failed to load next game icon", e)
    }
}
