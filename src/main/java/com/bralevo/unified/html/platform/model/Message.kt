/*
 * Base for platform messages: the handler-level execute takes the handler's protocol handler and
 * passes it to the subclass's platform-level execute, so each subclass only implements the
 * platform overload.
 */
package com.bralevo.unified.html.platform.model

import com.bralevo.unified.html.ExecutableMessage
import com.bralevo.unified.html.MessageHandler
import com.bralevo.unified.html.platform.ClientPlatform

abstract class Message(val iD: Long) : ExecutableMessage() {
    override fun execute(messageHandler: MessageHandler) {
        execute(messageHandler.protocolHandler)
    }

    abstract fun execute(platform: ClientPlatform)

    override fun toString(): String {
        return "Message[\"id\":$iD]"
    }
}
