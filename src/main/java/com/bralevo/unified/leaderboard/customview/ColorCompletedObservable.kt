/*
 * Int delegate built on ObservableProperty. Each assignment stores the value and then calls
 * afterChange, which hands only the old and new values to invalidateIfChanged, with no block.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorCompletedObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // No paint is touched here; the widget only receives the old and new values, so whatever
        // reads this property applies it.
        widget.invalidateIfChanged(oldValue, newValue)
    }
}
