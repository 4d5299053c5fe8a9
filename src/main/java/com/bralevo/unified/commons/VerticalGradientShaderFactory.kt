/*
 * Supplies a ShapeDrawable with a linear gradient shader whose colors and stop positions come from
 * two integer array resources. ShapeDrawable calls resize with its current size. The gradient runs
 * along a vertical line from 0 to the given height, so the width is never used.
 */
package com.bralevo.unified.commons

import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

/**
 * Builds a vertical gradient from two resource int arrays; both arrays must have the same length.
 */
class VerticalGradientShaderFactory internal constructor(private val res: Resources, private val colorsArrayId: Int, private val percentArrayId: Int) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        // Colors are ARGB ints. With REPEAT tiling the pattern starts over below the given height:
        // at height 100, the row at 150 matches the row at 50.
        val colors = res.getIntArray(colorsArrayId)
        // Percent values from resources are turned into the float positions LinearGradient
        // expects, one per color.
        val positions: FloatArray = AndroidUtils.convertToFloatArray(res.getIntArray(percentArrayId))
        // Gradient runs top to bottom across the full height given to resize, so it is rebuilt on
        // every size change.
        return LinearGradient(
                0F, 0F,
                0F, height.toFloat(),
                colors, positions,
                Shader.TileMode.REPEAT)
    }
}
