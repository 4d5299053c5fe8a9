/*
 * Float text size delegate that writes textPaint.textSize through a block given to the widget.
 * TextSizePrizeObservable writes the same field, so the later assignment sets the size for both.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextSizeObservable(private val initialValue: Float, value: Float, private val widget: LeaderBoardWidget) : ObservableProperty<Float>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        // Float delegate: after the value is stored, the block sets textPaint.textSize, so text
        // measured afterwards uses the new size.
        widget.invalidateIfChanged(oldValue, newValue) { widget.textPaint.textSize = newValue }
    }
}
