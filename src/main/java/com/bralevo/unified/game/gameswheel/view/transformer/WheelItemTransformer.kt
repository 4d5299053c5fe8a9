/*
 * Fills the passed Rect with drawing bounds for an item's state.
 */
package com.bralevo.unified.game.gameswheel.view.transformer

import android.graphics.Rect

import com.bralevo.unified.game.gameswheel.view.WheelView

interface WheelItemTransformer {
    fun transform(itemState: WheelView.ItemState, itemBounds: Rect)
}
