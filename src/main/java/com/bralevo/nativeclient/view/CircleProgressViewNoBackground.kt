/*
 * Shows a loading circle that spins only while it is visible. Construction inflates the circle
 * layout into this frame and keeps the circle view and a NativeAnimator. Each visibility callback
 * then starts or stops the ROTATE animation on that circle.
 */
package com.bralevo.nativeclient.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bralevo.nativeclient.NativeAnimator
import com.bralevo.nativeclient.commons.R

class CircleProgressViewNoBackground @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {

    private val loadingCircle: View
    private val animator: NativeAnimator

    init {
        View.inflate(context, R.layout.circle_progress_view_layout, this)
        loadingCircle = findViewById(R.id.activity_indicator_loading_circle)!!

        animator = NativeAnimator(context!!)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Any state other than VISIBLE, whether INVISIBLE or GONE, stops the animation.
        if (visibility == View.VISIBLE) {
            animator.animate(NativeAnimator.Anim.ROTATE, loadingCircle)
        } else {
            animator.stopAnimation(loadingCircle)
        }
    }

}
