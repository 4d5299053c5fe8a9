/*
 * Float margin delegate on ObservableProperty. Every set, even to the same Float, reaches
 * afterChange, and only the Float pair is passed on, with no block attached.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Float delegate with no paint side effect; it forwards the old and new values to the widget.
 */
class TextBottomMarginDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Float,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Float>(initialValue) {

    /**
     * Runs after the new Float is stored.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
