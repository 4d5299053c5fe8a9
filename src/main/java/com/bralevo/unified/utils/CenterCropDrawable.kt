/*
 * Wraps another Drawable and sizes it to cover this drawable's bounds, keeping its aspect ratio
 * and cropping what overflows. Each bounds change computes larger, centred bounds for the wrapped
 * drawable. Drawing clips to this drawable's own bounds and then delegates. Alpha, colour filter
 * and opacity are forwarded to the wrapped drawable.
 */
package com.bralevo.unified.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A Drawable wrapper class which scales the wrapped drawable
 * to ensure it fills its bounds using the 'centerCrop' ScaleType.
 */
class CenterCropDrawable(private val source: Drawable) : Drawable() {

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // If the source has no intrinsic size (zero or less), the right and bottom coordinates
        // serve as its size instead.
        val srcRect = RectF(0f, 0f,
                (if (source.intrinsicWidth > 0) source.intrinsicWidth else right).toFloat(),
                (if (source.intrinsicHeight > 0) source.intrinsicHeight else bottom).toFloat())
        val dstRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

        val matrix = Matrix()
        // Fit-centring the bounds into the source and then inverting maps the source onto the
        // bounds with crop scaling. For example, a 200x100 source in 0,0,100,100 bounds gets
        // 0,0,100,100 mapped to 50,0,150,100, whose inverse yields source bounds of -50,0,150,100.
        matrix.setRectToRect(dstRect, srcRect, Matrix.ScaleToFit.CENTER)
        val inverse = Matrix()
        matrix.invert(inverse)
        inverse.mapRect(srcRect)
        source.setBounds(Math.round(srcRect.left), Math.round(srcRect.top),
                Math.round(srcRect.right), Math.round(srcRect.bottom))

        // The base class is updated last, so getBounds (used by draw for clipping) reflects the
        // new rectangle.
        super.setBounds(left, top, right, bottom)
    }

    override fun setBounds(bounds: Rect) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The clip hides the parts of the enlarged source that fall outside the bounds.
        canvas.clipRect(bounds)
        source.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        source.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        source.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return source.opacity
    }
}
