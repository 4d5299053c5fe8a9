/*
 * Slides a view up from below the screen while fading it in. An offset staggers the start times,
 * so several views can enter one after another.
 */
package com.bralevo.unified.utils

import android.animation.Animator
import android.view.View
import android.view.animation.DecelerateInterpolator

object AnimationUtils {
    val ALPHA_OPAQUE = 1f
    val ALPHA_TRANSPARENT = 0f

    private val BOTTOM_ANIMATION_DURATION: Long = 400L
    private val BOTTOM_ANIMATION_INTERPOLATOR_FACTOR = 3f
    private val BOTTOM_ANIMATION_START_DELAY_BASE: Long = 200L
    /**
     * The start delay is 30 ms per offset step plus 200 ms, so offset 2 waits 260 ms and then
     * animates for 400 ms.
     */
    private val BOTTOM_ANIMATION_START_DELAY_OFFSET_FACTOR: Long = 30L

    @JvmOverloads
    fun animateViewFromBottom(view: View, offset: Int, animationListener: Animator.AnimatorListener? = null) {
        // Places the view one full display height below its laid-out position, fully transparent,
        // before animating it back to zero translation.
        view.translationY = view.context.resources.displayMetrics.heightPixels.toFloat()
        view.alpha = ALPHA_TRANSPARENT
        view.animate().translationY(0f)
                .alpha(ALPHA_OPAQUE)
                .setStartDelay(BOTTOM_ANIMATION_START_DELAY_OFFSET_FACTOR * offset + BOTTOM_ANIMATION_START_DELAY_BASE)
                .setDuration(BOTTOM_ANIMATION_DURATION)
                .setInterpolator(DecelerateInterpolator(BOTTOM_ANIMATION_INTERPOLATOR_FACTOR))
                .setListener(animationListener)
                .start()
    }
}
