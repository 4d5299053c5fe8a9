/*
 * Reports a failed gateway connection to analytics. Each OgwConnectionFailure sends a timed
 * failure event filled with the cause's message, the target socket address and the connector's
 * resolved IP, then an all-domains failure event. Both durations come from the start times that
 * removeEventStartTime hands back from networkImpl.analytics. NetworkImpl registers this handler
 * next to its own failure handler, which fails the open that is waiting.
 */
package com.bralevo.middle.network

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.network.OgwConnectionFailure

internal class ConnectFailureHandler<T : IMessage>(private val manager: NCNetworkManager,
                                                                      private val networkImpl: NetworkImpl
) : IEventHandler<OgwConnectionFailure> {

    override fun onEvent(failure: OgwConnectionFailure) {
        networkImpl.analytics.sendEvent(Events.multiStepEvent(
                "ogw_connection_failure", networkImpl.analytics.removeEventStartTime("ogw_connection_failure"))
                .withPlaceholder("{details}", failure.cause.message)
                .withPlaceholder("{targetHost}", failure.socketAddressStr)
                .withPlaceholder("{targetIp}", if (manager.getConnector().hostAddress != null) {
                    manager.getConnector().hostAddress!!.hostAddress
                } else {
                    ""
                }))

        // Every failure also reports the all-domains event. removeEventStartTime takes each stored
        // start time, so the next attempt times from fresh.
        networkImpl.analytics.sendEvent(Events.multiStepEvent(
                "ogw_connection_failure_on_all_domains",
                networkImpl.analytics.removeEventStartTime("ogw_connection_failure_on_all_domains")
        ))
    }

}
