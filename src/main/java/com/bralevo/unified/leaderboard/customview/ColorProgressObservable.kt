/*
 * Every assignment, equal or not, reaches afterChange and the widget. The color = here and
 * setColor in ColorProgressDelegate write the same Paint field.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate for an Int property: once a value is stored, the block may set progressPaint.color to
 * the new colour.
 */
class ColorProgressObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) { widget.progressPaint.color = newValue }
    }
}
