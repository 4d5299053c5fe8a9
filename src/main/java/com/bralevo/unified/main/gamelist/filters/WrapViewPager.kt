/*
 * ViewPager whose height wraps to its tallest page instead of filling the height it is given, so
 * it can sit in a wrap-content layout.
 */
package com.bralevo.unified.main.gamelist.filters

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Measures children without a height limit and sizes the pager to the tallest one.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val childHeight = child.measuredHeight
            if (childHeight > height) height = childHeight
        }

        var measureSpec = heightMeasureSpec
        // Zero means there are no children or none has height, so the parent's own height spec is
        // kept.
        if (height != 0) {
            measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
