/*
 * Int progress delegate on ObservableProperty. Every assignment, including an unchanged one,
 * passes the old and new values to invalidateIfChanged, and the constructor's initial value never
 * goes through afterChange.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Int delegate that only forwards old and new values to the widget; no paint is changed here.
 */
class ProgressObservable(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after the property holds newValue.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
