/*
 * Shared stateless function object that does nothing when a progress animation ends.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * Default end listener for animateProgress when the caller needs no follow-up.
 */
internal object NoOpProgressEndListener : () -> Unit {

    override fun invoke() {
        // NOP
    }

}
