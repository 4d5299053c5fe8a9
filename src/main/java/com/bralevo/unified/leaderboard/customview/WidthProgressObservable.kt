/*
 * Keeps a widget's progress bar stroke width and its progressPaint in step. ObservableProperty
 * stores each assignment, and afterChange then forwards the old and new values to the widget.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Stroke-width delegate: stores the new Float, then hands the old and new values to the widget
 * along with a block that updates progressPaint.
 */
class WidthProgressObservable(
    private val capturedInitialValue: Any?,
    initialValue: Float,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Float>(initialValue) {

    /**
     * Runs after the new value is stored, so progressPaint receives the value the property now
     * holds.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        // The widget's invalidateIfChanged receives both values and decides whether the paint
        // block runs.
        widget.invalidateIfChanged(oldValue, newValue) {
            widget.progressPaint.setStrokeWidth(newValue)
        }
    }
}
