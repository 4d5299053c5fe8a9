/*
 * Parameterless IGT message; executing it just calls gameInit on the handler's igtHandler, nothing
 * else.
 */
package com.bralevo.unified.html.igt.model.receive

import com.bralevo.unified.html.MessageHandler

class GameInit(message: String, version: String) : IGTMessage(message, version) {

    override fun execute(handler: MessageHandler) {
        handler.igtHandler.gameInit()
    }
}
