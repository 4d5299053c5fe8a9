/*
 * Argument-free event that calls onNetworkRequestError on every registered
 * NetworkErrorEventHandler when fired through NCEventBus.
 */
package com.bralevo.nativeclient.event

class NetworkErrorEvent : Event<NetworkErrorEventHandler>() {

    override fun dispatch(handler: NetworkErrorEventHandler) {
        handler.onNetworkRequestError()
    }

    override fun associatedHandler(): Class<NetworkErrorEventHandler> {
        return NetworkErrorEventHandler::class.java
    }
}
