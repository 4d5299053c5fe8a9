/*
 * Behaves like TextBottomMarginDelegate, but its initial value parameter is typed Float. The
 * starting Float is stored by ObservableProperty without an afterChange call.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextBottomMarginObservable(private val initialValue: Float, value: Float, private val widget: LeaderBoardWidget) : ObservableProperty<Float>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        // Float property with no paint update; the widget only receives the old and new values
        // after the value is stored.
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
