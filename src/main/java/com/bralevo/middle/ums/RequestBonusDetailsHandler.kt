/*
 * Completes a pending bonus-details request. When a BonusDetailResponse arrives, the handler
 * unregisters handlers for that message type, then hands the response to the waiting Single and
 * logs the owner's remoteBonusId.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.gateway.game.messages.BonusDetailResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import io.reactivex.SingleEmitter

internal class RequestBonusDetailsHandler<T : IMessage>(
    private val owner: RequestBonusDetailsOnSubscribe,
    private val networkManager: NCNetworkManager,
    private val subscriber: SingleEmitter<BonusDetailResponse>) : IEventHandler<BonusDetailResponse> {

    override fun onEvent(bonusDetailResponse: BonusDetailResponse?) {
        // Handlers for this type are cleared before delivery, so a single response ends the
        // request.
        networkManager.clearMessageHandlers(BonusDetailResponse::class.java)

        if (!subscriber.isDisposed) {
            subscriber.onSuccess(bonusDetailResponse!!)
            Logger.d("requestBonusDetails(dialogId = ${owner.remoteBonusId}) SUCCESS")
        }
    }
}
