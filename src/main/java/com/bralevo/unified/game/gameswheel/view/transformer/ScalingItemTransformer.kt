/*
 * Scales the item's circle by 1.15 - 0.014·|angleFromSelection|, with the cut capped at 0.25 and
 * the scale capped at 1.12, then writes its square bounds, so 0 gives 1.12 and 20 gives 0.9.
 */
package com.bralevo.unified.game.gameswheel.view.transformer

import android.graphics.Rect

import com.bralevo.unified.game.gameswheel.view.WheelView

class ScalingItemTransformer : WheelItemTransformer {
    override fun transform(itemState: WheelView.ItemState, itemBounds: Rect) {
        val amount = 1.15f - Math.min(0.25f, Math.abs(itemState.angleFromSelection * 0.014f))
        val itemScale = Math.min(1.12f, amount)
        val bounds = itemState.bounds
        val scaledRadius = bounds.radius * itemScale
        val centerX = bounds.centerX
        val centerY = bounds.centerY
        // The indexed assignment calls Rect.set(left, top, right, bottom).
        itemBounds[Math.round(centerX - scaledRadius), Math.round(centerY - scaledRadius), Math.round(centerX + scaledRadius)] = Math.round(centerY + scaledRadius)
    }
}
