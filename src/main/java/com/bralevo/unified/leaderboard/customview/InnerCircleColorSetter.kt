/*
 * A () -> Unit that holds one assignment's colour and its delegate, and on invoke writes that
 * colour to the innerCirclePaint of the delegate's widget.
 */
package com.bralevo.unified.leaderboard.customview

/**
 * The change block of ColorInnerCircleObservable: gives innerCirclePaint the
 * new colour.
 */
internal class InnerCircleColorSetter(
        private val newValue: Int,
        private val property: ColorInnerCircleObservable
) : () -> Unit {
    override fun invoke() {
        property.widget.innerCirclePaint.color = newValue
    }
}
