/*
 * Int property delegate for LeaderBoardWidget. ObservableProperty calls afterChange on every
 * assignment, even one that stores the same value, and never for the constructor's initial value,
 * so any comparison is left to the widget.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Int delegate with no paint side effect; it only passes the old and new values to the widget.
 */
class ColorCompletedDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Called once the new value is stored.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
