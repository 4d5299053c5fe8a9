/*
 * Plays view animations inflated from XML animation resources, chosen through the Anim enum, which
 * maps each name to a resource id. animate loads a fresh Animation with the context the instance
 * holds, attaches the optional listener and starts it on the view. stopAnimation clears whatever
 * animation the view is running.
 */
package com.bralevo.nativeclient

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.bralevo.nativeclient.commons.R

/**
 * Native animator class,
 * - used in order to abstract the platform to animations
 * so in each platform we will handle the animations in the same way
 * using animate() and stopAnimation()
 */
class NativeAnimator(private val mContext: Context) {
    private val mInterpolator: Interpolator = AccelerateInterpolator()

    /**
     * An animation from the list
     */
    enum class Anim(val mResId: Int) {
        SLIDE_UP(R.anim.slide_up),
            SLIDE_DOWN(R.anim.slide_down),
            FADE_IN(R.anim.fade_in),
            FADE_OUT(R.anim.fade_out),
            SCALE_IN(R.anim.scale_in),
            SCALE_OUT(R.anim.scale_out),
            SLIDE_LEFT(R.anim.slide_left),
            SLIDE_RIGHT(R.anim.slide_right),
            ROTATE(R.anim.rotate),
            EXPAND(R.anim.expand),
            COLLAPSE(R.anim.collapse);

    }

    @JvmOverloads
    fun animate(anim: Anim, view: View, listener: AnimationListener? = null) {
        // A new Animation is inflated on every call, so each run has its own listener and state
        // and no other view shares it.
        val animation = loadAnimation(anim)
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    fun stopAnimation(view: View) {
        view.clearAnimation()
    }

    fun loadAnimation(anim: Anim): android.view.animation.Animation {
        return AnimationUtils.loadAnimation(mContext, anim.mResId)
    }

    /**
     * Listener whose three callbacks do nothing, so passing it behaves like passing no listener.
     */
    class SimpleAnimationListener : AnimationListener {
        override fun onAnimationStart(animation: android.view.animation.Animation) {}
        override fun onAnimationEnd(animation: android.view.animation.Animation) {}
        override fun onAnimationRepeat(animation: android.view.animation.Animation) {}
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
