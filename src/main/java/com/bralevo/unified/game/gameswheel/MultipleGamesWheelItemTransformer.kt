/*
 * Scales each wheel item's circle by its angular distance from the selection. The resulting square
 * is written into the Rect that the caller supplies.
 */
package com.bralevo.unified.game.gameswheel

import android.graphics.Rect

import com.bralevo.unified.game.gameswheel.view.WheelView
import com.bralevo.unified.game.gameswheel.view.transformer.WheelItemTransformer

class MultipleGamesWheelItemTransformer
internal constructor() : WheelItemTransformer {
    // Example: at 10° mod is 1.15 − 0.14 = 1.01; from about 17.9° on the shrink stays at 0.25, so
    // scale bottoms out at 0.90.
    override fun transform(itemState: WheelView.ItemState, itemBounds: Rect) {
        // Items closer to the selection are drawn larger
        val mod = 1.15f - Math.min(0.25f, Math.abs(itemState.angleFromSelection * 0.014f))
        // Caps growth at 1.12, so near the selection the scale is 1.12 rather than 1.15.
        val scale = Math.min(1.12f, mod)
        val bounds = itemState.bounds
        val resizedRadius = bounds.radius * scale

        val cx = bounds.centerX
        val cy = bounds.centerY
        // Keeps the item centered while its square bounds grow or shrink.
        itemBounds.set(
                Math.round(cx - resizedRadius), Math.round(cy - resizedRadius),
                Math.round(cx + resizedRadius), Math.round(cy + resizedRadius)
        )
    }
}
