/*
 * Caps the scroll view's height at a share of the screen height, given as a fraction that defaults
 * to 1, the full screen.
 */
package com.bralevo.unified.main.gamelist.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Scroll view of the filters dialog whose height is at most a share of the screen height.
 */
class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * A fraction of heightPixels, for example 0.6; the default 1 allows the full screen height.
     */
    private var maxHeightPercent = 1f

    /**
     * Requests a layout so the new cap is used on the next measure.
     */
    fun setMaxHeightPercent(percent: Float) {
        maxHeightPercent = percent
        requestLayout()
    }

    /**
     * The parent's height spec is replaced, not combined, so only the screen-based cap limits the
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 1920 pixels times 0.6 gives 1152, and AT_MOST lets the content be shorter
        // than that but not taller.
        val maxHeight = (resources.displayMetrics.heightPixels * maxHeightPercent).toInt()
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }
}
