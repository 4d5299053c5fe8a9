/*
 * Creates a Single that yields the server time offset. On subscribe it checks for a connection,
 * registers a converted server time reply handler that is given this owner, the network manager
 * and the emitter, and asks the game service for the time in the licensee's configured zone. The
 * result comes only through that handler, never from this method.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.common.ConvertedServerTimeResponse
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ServerTimeOnSubscribe(val service: UmsService) : SingleOnSubscribe<ServerTimeOffsetInfo> {

    override fun subscribe(subscriber: SingleEmitter<ServerTimeOffsetInfo>) {
        // Declared nullable, so a network manager that is missing counts the same as having no
        // connection.
        val networkManager: NCNetworkManager? = service.network.networkManager

        if (networkManager == null || !networkManager.hasConnection()) {
            // If the subscriber was already disposed, nothing is signalled, and in either case no
            // handler is registered and no request is sent.
            if (!subscriber.isDisposed) {
                subscriber.onError(UmsNoConnectionException())
            }
            return
        }

        // The handler is registered before the request so the reply can always be caught. The
        // subscriber holds a reference to this owner, which lets it read the feature config.
        networkManager.registerEventHandler(ServerTimeResponseHandler<ConvertedServerTimeResponse>(this, networkManager, subscriber),
            ConvertedServerTimeResponse::class.java)
        // The settings are read only once a connection is known to exist.
        val config = service.repository.configs.licenseeSettings
        val gameService = networkManager.getServiceImplementation(IGameService::class.java)
        // The format and zone id come from the licensee settings, and the server answers with a
        // converted time for that zone.
        gameService.convertedServerTime(config.serverTimeZoneFormattedString, config.serverTimeZoneId)
    }
}
