/*
 * Shared stateless function object that runs when a widget swap finishes and does nothing.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * Default end listener for the swap when the caller needs no follow-up.
 */
internal object NoOpSwapEndListener : () -> Unit {

    override fun invoke() {
        // NOP
    }

}
