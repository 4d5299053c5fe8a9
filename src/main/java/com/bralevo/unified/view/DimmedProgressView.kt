/*
 * Draws a translucent dark rounded panel over its whole area, with a solid bar along the bottom
 * edge whose length follows a progress value from 0 to 100. Setting progress clamps the value and
 * requests a redraw. applyStyle swaps the bar colour and the panel's corner radius. onDraw
 * rebuilds the bar rectangle from the current size on every pass.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils

/**
 * Progress view
 */
class DimmedProgressView : View {

    var progress: Int = 0
        set(value) {
            val progress = if (value < 0) 0 else value
            field = if (progress > 100) 100 else progress
            invalidate()
        }

    private val rectProgress: RectF

    private val paintBackground = Paint(0)
    private val paintProgress = Paint(0)

    private var rectBackground: RectF? = null
    private var cornerRadius: Float = 0.toFloat()
    private var progressHeight: Int = 0

    companion object {
        private const val LOG_TAG = "DimmedProgressView"
    }

    init {
        // Runs during construction, before layout, while progressHeight is still 0, so these
        // bounds are placeholders; onDraw overwrites all four sides before the rectangle is drawn.
        rectProgress = RectF(left.toFloat(), (bottom - progressHeight).toFloat(),
                right - width * (100 - progress) / 100f, bottom.toFloat())
        paintBackground.color = Color.parseColor("#AA000000")
        paintProgress.color = Color.parseColor("#FFFFFF")
        // Thickness of the bar in pixels, taken from a dimension resource.
        progressHeight = resources.getDimension(R.dimen.phone_6dp_h).toInt()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun applyStyle(style: Style?) {
        if (style == null) {
            return
        }
        // The new colour and radius take effect only on the next onDraw.
        paintProgress.color = Color.parseColor(style.progressColor)
        cornerRadius = AndroidUtils.dpToPixels(context, style.cornerRadius!!).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Built from the size at the first draw and reused on every later draw.
        if (rectBackground == null) {
            rectBackground = RectF(0f, 0f, width.toFloat(), height.toFloat())
        }
        canvas.drawRoundRect(rectBackground!!, cornerRadius, cornerRadius, paintBackground)

        // The bar runs along the bottom edge; at 40% of a 200px width, right is the width minus 120.
        rectProgress.left = 0f
        rectProgress.top = (height - progressHeight).toFloat()
        rectProgress.right = width - width * (100 - progress) / 100f
        rectProgress.bottom = height.toFloat()
        canvas.drawRect(rectProgress, paintProgress)
    }

}
