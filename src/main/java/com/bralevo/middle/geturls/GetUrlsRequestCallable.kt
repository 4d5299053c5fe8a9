/*
 * Builds the game service's GetURLs request for a list of url types through
 * NCNetworkManager.apiCall, with GetURLsResponse as the success type and GetURLsErrorResponse as
 * the error type. The request lambda receives the manager and looks up IGameService on it. It
 * takes casino name, platform, client type and language from GetUrlsImpl's network configuration,
 * and the referer from GetUrlsImpl's settings or repository.
 */
package com.bralevo.middle.geturls

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.GetURLsErrorResponse
import com.bralevo.casino.gateway.game.messages.GetURLsResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.Single

import java.util.concurrent.Callable

/**
 * Deferred call that asks the game service for the given url types, built fresh on each
 * subscription.
 */
internal class GetUrlsRequestCallable(
    private val impl: GetUrlsImpl,
    private val networkManager: NCNetworkManager,
    private val urlTypes: List<String>
) : Callable<Single<GetURLsResponse>> {

    /**
     * Every call builds a new Single, and nothing here caches a response.
     */
    override fun call(): Single<GetURLsResponse> {
        // The referer is sent as null when settings has no creferer and the installer config, its
        // data or its cRefferer is null. urlTypes is sent as given, with no filtering.
        return networkManager.apiCall(
            GetURLsResponse::class.java,
            GetURLsErrorResponse::class.java,
            { manager: NCNetworkManager ->
                val gameService = manager.getServiceImplementation(IGameService::class.java)
                // Read inside the lambda so the values current at call time are used, not those at
                // construction.
                val installerConfig = impl.repository.getInstallerConfig()
                // the referer from the settings takes precedence over the installer one
                val creferer = impl.settings.creferer ?: installerConfig?.data?.cRefferer

                // Casino name is passed twice, filling two separate request parameters with the
                // same value.
                gameService.getURLs(
                    urlTypes,
                    impl.network.networkConfiguration.casinoName,
                    impl.network.networkConfiguration.casinoName,
                    impl.network.networkConfiguration.clientPlatform,
                    impl.network.networkConfiguration.clientType,
                    impl.network.networkConfiguration.language,
                    creferer
                )
            },
            true
        )
    }
}
