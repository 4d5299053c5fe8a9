/*
 * Keeps one WheelState and re-evaluates WheelPredicate whenever a setter actually changes a flag.
 * It then tells the callback to show or hide the wheel. A setter given the current value does
 * nothing, so repeated values fire no callback.
 */
package com.bralevo.unified.game.gameswheel.view.manager

internal class WheelStateManager(private val callback: WheelStateManager.Callback) {
    private val state = WheelState()
    private val predicate = WheelPredicate()

    fun setAutoplayInProgress(autoplayInProgress: Boolean) {
        if (state.autoplayInProgress != autoplayInProgress) {
            state.autoplayInProgress = autoplayInProgress
            notifyStateChanged()
        }
    }

    fun setMenuButtonsVisible(menuButtonsVisible: Boolean) {
        if (state.menuButtonsVisible != menuButtonsVisible) {
            state.menuButtonsVisible = menuButtonsVisible
            notifyStateChanged()
        }
    }

    fun setSecondGameLaunched(secondGameLaunched: Boolean) {
        if (state.secondGameLaunched != secondGameLaunched) {
            state.secondGameLaunched = secondGameLaunched
            notifyStateChanged()
        }
    }

    /**
     * Runs on every real change, so show or hide can fire again even when the outcome is the same
     * as before.
     */
    private fun notifyStateChanged() {
        if (predicate.apply(state)) {
            callback.onShowWheelView()
        } else {
            callback.onHideWheelView()
        }
    }

    interface Callback {
        fun onShowWheelView()
        fun onHideWheelView()
    }
}
