/*
 * Each assignment hands the old value, the new value and a setColor block on textPaint to the
 * widget. The constructor's initialValue is stored but never written to textPaint by this class.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Also writes textPaint's colour, so whichever of this and the other text colour delegate is set
 * last wins.
 */
class ColorTextPrizeDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after the property holds newValue.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) {
            widget.textPaint.setColor(newValue)
        }
    }
}
