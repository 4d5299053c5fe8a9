/*
 * A loading spinner whose circle image rotates while it is shown. After inflation it finds the
 * circle and creates a NativeAnimator. show starts the rotation and makes the view visible; hide
 * reverses both.
 */
package com.bralevo.gameplatform.overlay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bralevo.gameplatform.R
import com.bralevo.nativeclient.NativeAnimator

class ActivityIndicatorView : FrameLayout {
    private var mLoadingCircle: ImageView? = null
    private var mAnimator: NativeAnimator? = null

    /**
     * Each constructor asserts a non-null context and throws on null.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, style: Int) : super(context!!, attributeSet, style)

    /**
     * This runs after XML inflation, so the circle child exists by now. Before it, show and hide
     * only change visibility, because the animator is still null and the circle is never
     * dereferenced.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mLoadingCircle = findViewById<View>(ID_LOADING_CIRCLE) as ImageView
        mAnimator = NativeAnimator(context)
    }

    fun show() {
        mAnimator?.animate(NativeAnimator.Anim.ROTATE, mLoadingCircle!!)
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
        mAnimator?.stopAnimation(mLoadingCircle!!)
    }

    companion object {

        private val ID_LAYOUT = R.id.activityIndicatorContainer
        private val ID_LOADING_CIRCLE = R.id.activity_indicator_loading_circle
    }
}
