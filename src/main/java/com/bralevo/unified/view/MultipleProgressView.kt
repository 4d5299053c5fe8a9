/*
 * Draws a horizontal bar split into consecutive coloured segments over a background colour,
 * clipped to a rounded rectangle. Each segment's width is its share of total times the view width,
 * scaled by that section's interpolator evaluated at openPosition, so calling setOpenPosition
 * repeatedly animates the segments growing. The clip path is built once after the first layout
 * from the measured size and cornerRadius. Callers must set total, sections and at least one
 * colour per section before drawing. setTotal, setColors, setInterpolator and setCornerRadius do
 * not redraw.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import com.bralevo.unified.commons.AndroidUtils

class MultipleProgressView : View {
    /**
     * Radius in dp, read only when the clip path is built, so it must be set before the first
     * layout.
     */
    private var cornerRadius: Int = 0
    private val paint: Paint

    private var total: Long = 0
    private var sections: LongArray

    /**
     * Indexed by section. onDraw dereferences it with a non-null assertion and reads one entry per
     * section.
     */
    private var colors: IntArray? = null
    private val interpolators: SparseArray<Interpolator>
    /**
     * Progress passed to each section's interpolator. With the default interpolator, 0 gives
     * zero-width segments.
     */
    private var openPosition: Float = 0.toFloat()

    /**
     * setBackgroundColor is overridden to store the colour here, and onDraw paints it as the first
     * layer instead of setting a view background.
     */
    private var backgroundColor: Int = 0
    /**
     * Multiplied by 255 and applied only to the segments, not to the background.
     */
    var alphaCustom =  1f

    internal var path = Path()

    constructor(context: Context) : super(context) {
        sections = LongArray(0)
        interpolators = SparseArray()

        paint = Paint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        sections = LongArray(0)
        interpolators = SparseArray()

        paint = Paint()
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sections = LongArray(0)
        interpolators = SparseArray()

        paint = Paint()
        init()
    }

    private fun init() {
        // The listener removes itself, so the path is built once from the first measured size and
        // is not rebuilt when the view is resized.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val w = width
                val h = height
                path.addRoundRect(RectF(0f,0f,w.toFloat(),h.toFloat()),
                        AndroidUtils.dpToPx(context, cornerRadius).toFloat(),AndroidUtils.dpToPx(context, cornerRadius).toFloat(), Path.Direction.CW)

            }
        })
    }

    fun setTotal(total: Long) {
        this.total = total
    }

    /**
     * Existing interpolators are kept. Only indices that have none get the shared default.
     */
    fun setSections(vararg sections: Long) {
        this.sections = sections
        for (i in sections.indices) {
            if (interpolators.get(i) == null) {
                interpolators.put(i, DEFAULT_INTERPOLATOR)
            }
        }
        invalidate()
    }

    fun setColors(vararg colors: Int) {
        this.colors = colors
    }

    fun getOpenPosition(): Float {
        return openPosition
    }

    fun setOpenPosition(amount: Float) {
        openPosition = amount
        invalidate()
    }

    fun setInterpolator(section: Int, interpolator: Interpolator) {
        interpolators.put(section, interpolator)
    }

    fun setCornerRadius(radius:Int){
        cornerRadius = radius
    }

    override fun setBackgroundColor(color: Int) {
        this.backgroundColor = color
    }

    override fun onDraw(canvas: Canvas) {
        paint.isAntiAlias = true
        canvas.clipPath(path)
        super.onDraw(canvas)
        paint.color = backgroundColor

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        val sectionsSize = sections.size
        var x = 0f
        // each section is drawn right after the previous one
        for (i in 0 until sectionsSize) {
            val section = sections[i]
            val color = colors!![i]

            // Despite its name, endX is the segment's full width, not an end coordinate. With
            // total 100, width 200 and sections 30 and 50 fully open, the segments span 0 to 60
            // and 60 to 160, and the last 40 px shows the background.
            val endX = section.toFloat() / total * width
            val startX = x
            x += endX * interpolators.get(i).getInterpolation(openPosition)

            paint.color = color
            // Alpha is set after the colour because setting the colour also replaces the paint's
            // alpha.
            paint.alpha = (alphaCustom*255).toInt()
            canvas.drawRect(startX, 0f, x, height.toFloat(), paint)
        }
    }

    companion object {
        private val DEFAULT_INTERPOLATOR = AccelerateDecelerateInterpolator()
    }
}
