/*
 * Property delegate for a LeaderBoardWidget's outer circle stroke width: ObservableProperty stores
 * each assignment, then afterChange hands both values to invalidateIfChanged along with a block
 * that updates the paint.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class WidthOuterCircleObservable(private val initialValue: Float, value: Float, private val widget: LeaderBoardWidget) : ObservableProperty<Float>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
        // After the value is stored, the block copies the new Float into
        // outerCirclePaint.strokeWidth; the old value goes only to the comparison.
        widget.invalidateIfChanged(oldValue, newValue) { widget.outerCirclePaint.strokeWidth = newValue }
    }
}
