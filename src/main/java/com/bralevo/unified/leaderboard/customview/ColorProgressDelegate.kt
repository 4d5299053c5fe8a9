/*
 * Int delegate for the progress colour. Every set, including one to the same colour, calls
 * afterChange, which passes a block calling setColor on progressPaint. ColorProgressObservable
 * does the same through the color property.
 */
package com.bralevo.unified.leaderboard.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Progress colour delegate: the Int is treated as a colour and passed to progressPaint inside the
 * widget's block.
 */
class ColorProgressDelegate(
    private val capturedInitialValue: Any?,
    initialValue: Int,
    private val widget: LeaderBoardWidget
) : ObservableProperty<Int>(initialValue) {

    /**
     * Runs after assignment, so progressPaint gets the colour the property now holds.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        widget.invalidateIfChanged(oldValue, newValue) {
            widget.progressPaint.setColor(newValue)
        }
    }
}
