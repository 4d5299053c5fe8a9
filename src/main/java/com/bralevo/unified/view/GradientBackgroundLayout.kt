/*
 * Paints its own background from resource arrays at construction time. A single colour becomes a
 * flat fill, several colours become a top-to-bottom linear gradient at the configured stops, and
 * an empty colour array falls back to a centre-cropped splash drawable. All three constructors run
 * the same setup.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.bralevo.unified.R
import com.bralevo.unified.utils.CenterCropDrawable

open class GradientBackgroundLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate()
    }

    /**
     * Stops are stored as integer percentages, so 0, 50 and 100 become 0.0, 0.5 and 1.0;
     * LinearGradient expects as many stops as colours.
     */
    private fun getPositions(): FloatArray {
        val intArray = resources.getIntArray(R.array.loading_view_bg_positions)
        val length = intArray.size
        val array = FloatArray(length)
        for (i in 0 until length) {
            array[i] = intArray[i].toFloat() / 100
        }
        return array
    }

    private fun getColors(): IntArray {
        return resources.getIntArray(R.array.loading_view_bg_colors)
    }

    private fun inflate() {
        val numbers = getColors()
        val positions = getPositions()
        if (numbers.size == 1) {
            setBackgroundColor(numbers[0])
        } else if (numbers.size > 1) {
            setGradient(numbers, positions)
        } else {
            // This branch is reached only when the colour array is empty.
            val drawable = resources.getDrawable(R.drawable.splash_screen_root_background)
            background = CenterCropDrawable(drawable)
        }

    }

    private fun setGradient(colors: IntArray, positions: FloatArray) {
        val paintDrawable = PaintDrawable()
        val rect = RectShape()
        paintDrawable.shape = rect

        paintDrawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // The shader is rebuilt on every resize, so the gradient always spans from y = 0 to
            // the current height. REPEAT only affects pixels outside that range.
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(0f, 0f, 0f, height.toFloat(),
                        colors, positions,
                        Shader.TileMode.REPEAT)
            }
        }
        background = paintDrawable
    }
}
