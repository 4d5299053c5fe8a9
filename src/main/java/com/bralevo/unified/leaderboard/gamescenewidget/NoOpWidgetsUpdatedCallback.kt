/*
 * Shared stateless object passed wherever a widgets-updated callback must do nothing.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * No-op completion callback for widget updates that need no follow-up.
 */
internal object NoOpWidgetsUpdatedCallback : () -> Unit {
    override fun invoke() {}
}
