package com.bralevo.unified.leaderboard.customview

/**
 * The change block of LeaderBoardWidgetSpecialInlinedObservableClosure20: gives innerCirclePaint the
 * new colour.
 */
internal class LeaderBoardWidgetSpecialInlinedObservableLambda20x1(
        private val newValue: Int,
        private val property: LeaderBoardWidgetSpecialInlinedObservableClosure20
) : () -> Unit {
    override fun invoke() {
        property.widget.innerCirclePaint.color = newValue
    }
}
