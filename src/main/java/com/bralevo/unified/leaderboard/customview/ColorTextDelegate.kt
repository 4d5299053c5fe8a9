/*
 * Built on ObservableProperty, so a set with the same Int still calls afterChange and hands the
 * widget a setColor block for textPaint. Skipping work for equal values is up to
 * invalidateIfChanged.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Text colour delegate: the new Int goes to textPaint through the block given to the widget.
 */
class ColorTextDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after assignment, with the stored value.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) {
            widget.textPaint.setColor(newValue)
        }
    }
}
