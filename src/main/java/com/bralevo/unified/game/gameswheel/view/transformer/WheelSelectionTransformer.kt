/*
 * Adjusts a drawable in place from an item's state, for example its alpha.
 */
package com.bralevo.unified.game.gameswheel.view.transformer

import android.graphics.drawable.Drawable

import com.bralevo.unified.game.gameswheel.view.WheelView

interface WheelSelectionTransformer {
    fun transform(drawable: Drawable, itemState: WheelView.ItemState)
}
