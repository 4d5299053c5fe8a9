/*
 * Re-registers the handlers that must follow every clear of a GatewayNetworkManager: the server
 * ping answer, the connected flag on NetworkImpl, and the reconnect signal. NetworkImpl.init
 * installs this listener before calling clearAllHandlers, so that first clear already registers
 * them. NetworkImpl.dispose swaps in NoOpClearHandlersListener first, so its clear leaves the
 * manager bare. The ping handler is the single instance held by NetworkImpl, shared by every
 * manager it builds.
 */
package com.bralevo.middle.network

import com.bralevo.core.client.api.ConnectEvent
import com.bralevo.core.client.api.DisconnectEvent
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.gateway.api.messages.ServerPingMessage
import com.bralevo.unified.network.NCEventDispatcherThread
import com.bralevo.unified.network.NCNetworkManager

/**
 * Called after handlers cleanup while we make network connection.
 */
internal class RegisterConnectionHandlersListener(
        private val manager: GatewayNetworkManager,
        private val networkImpl: NetworkImpl
) : NCNetworkManager.ClearHandlersListener {

    /**
     * Runs only after earlier handlers are cleared, so these registrations do not stack on ones
     * from a previous connection.
     */
    override fun onAllHandlersCleared() {
        // The shared handler reads keepAliveService from NetworkImpl, which init assigns right
        // after this clear.
        manager.registerEventHandler(networkImpl.serverPingMessageHandler, ServerPingMessage::class.java)

        // Connect and disconnect events keep networkImpl.isConnected in step with the socket
        // state.
        manager.registerEventHandler(object : IEventHandler<ConnectEvent> {
            override fun onEvent(event: ConnectEvent) {
                networkImpl.isConnected = true
            }
        }, ConnectEvent::class.java)

        manager.registerEventHandler(object : IEventHandler<DisconnectEvent> {
            override fun onEvent(event: DisconnectEvent) {
                networkImpl.isConnected = false
            }
        }, DisconnectEvent::class.java)

        // Forwards a server reconnect to onReconnectSubject. The empty string carries no data,
        // only the signal.
        manager.registerEventHandler(object : IEventHandler<NCEventDispatcherThread.ReconnectEvent> {
            override fun onEvent(event: NCEventDispatcherThread.ReconnectEvent) {
                // NetworkImpl.reconnectObservable delivers this signal on the main thread.
                networkImpl.onReconnectSubject.onNext("")
            }
        }, NCEventDispatcherThread.ReconnectEvent::class.java)
    }
}
