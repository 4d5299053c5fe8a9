/*
 * Fills its whole area with a dim colour but leaves an optional rounded-rectangle hole uncovered,
 * for example to show a region beneath it. clipRect stores the hole, and onDraw cuts it out with a
 * DIFFERENCE clip before filling.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.bralevo.unified.R

/**
 * View that clips given rect area during drawing.
 */
class DimmedView : View {

    private var rect: RectF? = null
    private val radius: Float = resources.getDimension(R.dimen.phone_4dp_w)

    private var color: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        color = resources.getColor(R.color.dimmed_view_color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Copied to a local so the null check and the use see the same value; without a rect the
        // whole view is filled.
        val rect = this.rect
        if (null != rect) {
            val path = Path()
            path.addRoundRect(rect, radius, radius, Path.Direction.CW)
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        }
        canvas.drawColor(color)
    }

    /**
     * Keeps the passed RectF itself, in the view's coordinates, so later changes to that object
     * move the hole on the next draw.
     */
    fun clipRect(rect: RectF) {
        this.rect = rect
    }

}
