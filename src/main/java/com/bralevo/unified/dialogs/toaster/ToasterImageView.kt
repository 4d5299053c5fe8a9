/*
 * Image view that, when radius is positive, clips its drawing to a rectangle with rounded left
 * corners before the normal image draw.
 */
package com.bralevo.unified.dialogs.toaster

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The toaster's image at the left edge of the toaster: its left corners are rounded by radius
 * (pixels) so they follow the toaster's own rounded corners.
 */
class ToasterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Setting it redraws the view; zero or a negative value draws the image unclipped.
     */
    var radius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Path and rect are reused across draws, so onDraw allocates nothing.
     */
    private val clipPath = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        if (radius > 0) {
            val r = radius.toFloat()
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            // The eight values are x/y radii for top-left, top-right, bottom-right and
            // bottom-left, so only the two left corners are rounded.
            clipPath.addRoundRect(rect, floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r), Path.Direction.CW)
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
