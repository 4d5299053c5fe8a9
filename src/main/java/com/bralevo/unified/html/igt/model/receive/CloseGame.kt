/*
 * Parameterless IGT message whose execute only calls closeGame on the handler's igtHandler.
 */
package com.bralevo.unified.html.igt.model.receive

import com.bralevo.unified.html.MessageHandler

class CloseGame(message: String, version: String) : IGTMessage(message, version) {

    override fun execute(handler: MessageHandler) {
        handler.igtHandler.closeGame()
    }
}
