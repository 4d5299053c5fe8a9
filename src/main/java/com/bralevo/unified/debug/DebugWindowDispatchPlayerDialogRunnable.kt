/*
 * Resolves the event manager through the listener's middle layer only when run executes, so the
 * connector in use at that moment receives the event.
 */
package com.bralevo.unified.debug

import com.bralevo.casino.gateway.game.messages.common.PlayerDialogNotification

/**
 * Runnable that dispatches a prepared PlayerDialogNotification through the event manager of the
 * listener's middle layer.
 */
internal class DebugWindowDispatchPlayerDialogRunnable(
    private val listener: DebugWindowTestPlayerDialogListener,
    private val response: PlayerDialogNotification,
) : Runnable {
    /**
     * Dispatches on whatever thread runs this Runnable.
     */
    override fun run() {
        // Exceptions from the connector chain or from the dispatch are not caught here and end the
        // thread that runs this.
        listener.middle.network.networkManager.getConnector().getEventManager()
            .dispatchEvent(response)
    }

}
