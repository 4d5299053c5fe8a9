/*
 * After every assignment, the old value, the new value and a recolouring block go to
 * widget.invalidateIfChanged. The constructor's initial value is never applied to the paint by
 * this class.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorTextBackgroundObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Also writes textBackgroundPaint.color, so whichever property was assigned last decides
        // the background paint's colour.
        widget.invalidateIfChanged(oldValue, newValue) { widget.textBackgroundPaint.color = newValue }
    }
}
