/*
 * Handles a successful gateway connect. It marks NetworkImpl connected, then sends an
 * ogw_connection_success event naming the host and IP that the connector resolved. NetworkImpl
 * registers it beside its other ConnectEvent handlers.
 */
package com.bralevo.middle.network

import com.bralevo.core.client.api.ConnectEvent
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.network.NCNetworkManager

internal class ConnectSuccessHandler<T : IMessage>(private val manager: NCNetworkManager,
                                                                      private val networkImpl: NetworkImpl
) : IEventHandler<ConnectEvent> {

    override fun onEvent(event: ConnectEvent) {
        // This is set before the analytics call, so the flag stays true even when a host lookup
        // below throws.
        networkImpl.isConnected = true
        // Both host fields use !!, so a connect event without a resolved hostAddress throws here.
        networkImpl.analytics.sendEvent(Events.just("ogw_connection_success")
                .withPlaceholder("{targetHost}", manager.getConnector().hostAddress!!.hostName)
                .withPlaceholder("{targetIp}", manager.getConnector().hostAddress!!.hostAddress))
    }

}
