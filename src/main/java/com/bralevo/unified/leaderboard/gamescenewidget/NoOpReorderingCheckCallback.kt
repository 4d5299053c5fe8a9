/*
 * Shared stateless callback that ignores the completion of a reordering check.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * No-op callback for cases where nothing has to run after an update.
 */
internal object NoOpReorderingCheckCallback : () -> Unit {
    override fun invoke() {}
}
