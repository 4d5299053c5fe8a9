/*
 * Caps the size a RelativeLayout measures against, using optional width and height limits read
 * from layout attributes. The attribute constructor fills both limits and the context-only one
 * leaves them at zero. onMeasure shrinks the incoming measure specs before handing them to the
 * normal RelativeLayout measuring.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bralevo.unified.R

class BoundedRelativeLayout : RelativeLayout {

    /**
     * Pixel limits for each axis; a value of zero or less turns off the limit for that axis.
     */
    private val mBoundedWidth: Int
    private val mBoundedHeight: Int

    constructor(context: Context) : super(context) {
        mBoundedWidth = 0
        mBoundedHeight = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout)
        // Width reads styleable index 1 and height reads index 0; a missing attribute yields 0, so
        // that axis has no bound.
        mBoundedWidth = attributes.getDimensionPixelSize(1, 0)
        mBoundedHeight = attributes.getDimensionPixelSize(0, 0)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecTemp = widthMeasureSpec
        var heightMeasureSpecTemp = heightMeasureSpec
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // Only a positive limit below the offered size replaces it, and the parent's mode is kept.
        // With a 300px limit, 500px AT_MOST becomes 300px AT_MOST, while a 600px offer stays 600px
        // only if the limit exceeds it. A spec of size 0 makes the range 1..-1 empty and is left
        // unchanged.
        if (mBoundedWidth in 1..(widthSize - 1)) {
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
            widthMeasureSpecTemp = View.MeasureSpec.makeMeasureSpec(mBoundedWidth, widthMode)
        }

        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (mBoundedHeight in 1..(heightSize - 1)) {
            val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
            heightMeasureSpecTemp = View.MeasureSpec.makeMeasureSpec(mBoundedHeight, heightMode)
        }

        super.onMeasure(widthMeasureSpecTemp, heightMeasureSpecTemp)
    }

}
