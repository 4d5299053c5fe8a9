/*
 * Sets a drawable's alpha from relativePosition p as (1 - |p|^2.5) * 255, truncated and clamped to
 * 0..255, so p = 0 is opaque and |p| >= 1 is transparent.
 */
package com.bralevo.unified.game.gameswheel.view.transformer

import android.graphics.drawable.Drawable

import com.bralevo.unified.game.gameswheel.view.WheelView

class FadingSelectionTransformer : WheelSelectionTransformer {
    override fun transform(drawable: Drawable, itemState: WheelView.ItemState) {
        val rawAlpha = ((1.0f - Math.pow(Math.abs(itemState.relativePosition).toDouble(), 2.5)) * 255.0f).toInt()
        val alpha = when {
            rawAlpha > 255 -> 255
            rawAlpha < 0 -> 0
            else -> rawAlpha
        }
        drawable.alpha = alpha
    }
}
