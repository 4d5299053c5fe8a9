/*
 * Has the same body as TextSizeObservable, so the two share textPaint.textSize. The constructor's
 * starting Float never reaches the paint, because ObservableProperty skips afterChange on
 * construction.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextSizePrizeObservable(private val initialValue: Float, value: Float, private val widget: LeaderBoardWidget) : ObservableProperty<Float>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        // Also writes textPaint.textSize, so whichever property was assigned last decides the size
        // used for drawn text.
        widget.invalidateIfChanged(oldValue, newValue) { widget.textPaint.textSize = newValue }
    }
}
