/*
 * Writes the item circle's square bounds into itemBounds with each edge rounded and no scaling;
 * the indexed assignment calls Rect.set(left, top, right, bottom).
 */
package com.bralevo.unified.game.gameswheel.view.transformer

import android.graphics.Rect

import com.bralevo.unified.game.gameswheel.view.WheelView

class SimpleItemTransformer : WheelItemTransformer {
    override fun transform(itemState: WheelView.ItemState, itemBounds: Rect) {
        val bounds = itemState.bounds
        val radius = bounds.radius
        val centerX = bounds.centerX
        val centerY = bounds.centerY
        itemBounds[Math.round(centerX - radius), Math.round(centerY - radius), Math.round(centerX + radius)] = Math.round(centerY + radius)
    }
}
