/*
 * Writes the same textBackgroundPaint as the other text background delegates: if one delegate is
 * set to colour A and then another to colour B, the paint ends at B.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorTextBackgroundPrizeObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    /**
     * Runs after the value is stored; the block gives textBackgroundPaint the new colour, with old
     * and new values handed over for comparison.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) { widget.textBackgroundPaint.color = newValue }
    }
}
