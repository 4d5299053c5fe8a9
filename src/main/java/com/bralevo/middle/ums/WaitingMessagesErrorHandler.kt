/*
 * Error half of the waiting-messages handler pair. The gateway's error reply unregisters both
 * reply types on the network manager and fails the Single of message lists with a
 * WaitingMessagesException that carries the reply's error code.
 */
package com.bralevo.middle.ums

import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.unified.network.NCNetworkManager

import com.bralevo.unified.commons.model.message.Message
import io.reactivex.SingleEmitter

/**
 * Clears both the success and error registrations so the paired success handler cannot also emit.
 */
internal class WaitingMessagesErrorHandler(val networkManager: NCNetworkManager,
                                  private val subscriber: SingleEmitter<List<Message>>)
    : IEventHandler<WaitingMessagesErrorResponse> {

    override fun onEvent(waitingMessagesErrorResponse: WaitingMessagesErrorResponse) {
        // Clearing happens even when the subscriber is already disposed, so a late reply still
        // leaves no handlers behind.
        networkManager.clearMessageHandlers(WaitingMessagesResponse::class.java)
        networkManager.clearMessageHandlers(WaitingMessagesErrorResponse::class.java)
        // A disposed subscriber gets nothing; the error code is carried in
        // WaitingMessagesException.
        if (!subscriber.isDisposed) {
            subscriber.onError(
                    WaitingMessagesException(waitingMessagesErrorResponse.data.errorCode))
        }
    }
}
