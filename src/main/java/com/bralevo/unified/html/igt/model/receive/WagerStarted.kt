package com.bralevo.unified.html.igt.model.receive

import com.bralevo.unified.html.MessageHandler

/**
 * the Message is expected, if the wager is started and the the store currency was
 * submitted to the game. The game should update balances based on the receiving message
 */
class WagerStarted(message: String, version: String) : IGTMessage(message, version) {

    /**
     * Runs when the wager starts, letting the handler update balances.
     */
    override fun execute(handler: MessageHandler) {
        handler.igtHandler.wagerStarted()
    }
}
