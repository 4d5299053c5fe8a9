/*
 * Recolours the shared textPaint in the color-property style, like ColorTextPrizeDelegate, so
 * these two and the plain text colour delegates overwrite one another.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorTextPrizeObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Also writes textPaint.color, so whichever property was assigned last decides the colour
        // of the text paint.
        widget.invalidateIfChanged(oldValue, newValue) { widget.textPaint.color = newValue }
    }
}
