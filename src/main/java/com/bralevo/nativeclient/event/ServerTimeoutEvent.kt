/*
 * Argument-free event that calls onServerTimeout on every registered ServerTimeoutEventHandler
 * when fired through NCEventBus.
 */
package com.bralevo.nativeclient.event

class ServerTimeoutEvent : Event<ServerTimeoutEventHandler>() {

    override fun dispatch(handler: ServerTimeoutEventHandler) {
        handler.onServerTimeout()
    }

    override fun associatedHandler(): Class<ServerTimeoutEventHandler> {
        return ServerTimeoutEventHandler::class.java
    }
}
