/*
 * Parameterless IGT message; executing it only calls insufficientFunds on the handler's
 * igtHandler.
 */
package com.bralevo.unified.html.igt.model.receive

import com.bralevo.unified.html.MessageHandler

class InsufficientFunds (message: String, version: String) : IGTMessage(message, version) {
    override fun execute(handler: MessageHandler) {
        handler.igtHandler.insufficientFunds()
    }
}
