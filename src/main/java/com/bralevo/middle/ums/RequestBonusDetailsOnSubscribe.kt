/*
 * Creates a Single for a casino bonus details request. On each subscription it checks the
 * connection, registers a bonus detail reply handler that holds this owner, the network manager
 * and the emitter, and then sends the request for remoteBonusId through the game service.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class RequestBonusDetailsOnSubscribe(private val service: UmsService, val remoteBonusId: String) : SingleOnSubscribe<BonusDetailResponse> {

    override fun subscribe(subscriber: SingleEmitter<BonusDetailResponse>) {
        val networkManager = service.network.networkManager
        // Fails at once with UmsNoConnectionException and registers no handler, so no handler is
        // left behind.
        if (!networkManager.hasConnection()) {
            // A disposed subscriber is not signalled, but the method still returns without sending
            // anything.
            if (!subscriber.isDisposed) {
                subscriber.onError(UmsNoConnectionException())
            }
            return
        }

        // The handler is registered before the request is sent, so a fast reply is not missed.
        networkManager.registerEventHandler(RequestBonusDetailsHandler<BonusDetailResponse>(this, networkManager, subscriber), BonusDetailResponse::class.java)
        val gameService = networkManager.getServiceImplementation(IGameService::class.java)
        gameService.getBonusDetails(remoteBonusId)
    }
}
