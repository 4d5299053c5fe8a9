/*
 * Because the initial value passes through no afterChange, textBackgroundPaint keeps its earlier
 * colour until the first assignment. It shares that paint with ColorTextBackgroundObservable and
 * ColorTextBackgroundPrizeObservable.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Text background colour delegate: the Int is applied to textBackgroundPaint through the block
 * given to the widget.
 */
class ColorTextBackgroundPrizeDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after the property already stores newValue.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) {
            widget.textBackgroundPaint.setColor(newValue)
        }
    }
}
