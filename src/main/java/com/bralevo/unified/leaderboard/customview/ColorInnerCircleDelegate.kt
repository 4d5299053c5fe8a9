/*
 * The inner-circle block captures newValue, so if the widget runs it later it still applies this
 * assignment's colour. ColorInnerCircleObservable does the same with a named class.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegate for an Int property: after each assignment, passes the old and new values to the widget
 * together with a step that recolours innerCirclePaint.
 */
class ColorInnerCircleDelegate(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) { widget.innerCirclePaint.color = newValue }
    }
}
