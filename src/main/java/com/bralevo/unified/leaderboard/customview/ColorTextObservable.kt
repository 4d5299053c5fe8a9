/*
 * Int delegate for the text colour. It writes into the same textPaint as the prize text colour
 * delegates and as the text size delegates, which change its textSize rather than its colour.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ColorTextObservable(private val initialValue: Int, value: Int, private val widget: LeaderBoardWidget) : ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Runs after the new value is stored; the block copies the new Int into textPaint.color,
        // replacing any earlier colour.
        widget.invalidateIfChanged(oldValue, newValue) { widget.textPaint.color = newValue }
    }
}
