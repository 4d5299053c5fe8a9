package com.bralevo.unified.html.igt.model.receive

import com.bralevo.unified.html.MessageHandler

/**
 *
 * the Message is expected, after the initial wager is completed and the payoff and store currency was
 * submitted to the game. The game should pause for payoff
 */
class WagerComplete(message: String, version: String) : IGTMessage(message, version) {

    /**
     * Runs after the wager finishes; the handler is where the pause for payoff happens.
     */
    override fun execute(handler: MessageHandler) {
        handler.igtHandler.wagerComplete()
    }
}
