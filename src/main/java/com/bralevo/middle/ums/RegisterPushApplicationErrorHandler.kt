/*
 * Error half of a pair of one-shot handlers for a push application registration request. When the
 * gateway's error reply arrives, it unregisters both reply types on the network manager and fails
 * the Single that waits for registration info.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter

internal class RegisterPushApplicationErrorHandler(private val networkManager: NCNetworkManager,
                                                      private val emitter: SingleEmitter<RegisterPushApplicationInfo>) : IEventHandler<UMSGW_RegisterPushApplicationErrorResponse> {

    override fun onEvent(message: UMSGW_RegisterPushApplicationErrorResponse) {
        // Both the success and error handlers are removed, so once either reply arrives the other
        // can no longer complete the same emitter.
        networkManager.clearMessageHandlers(UMSGW_RegisterPushApplicationResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_RegisterPushApplicationErrorResponse::class.java)

        // Checks the emitter first, so a subscriber that was already disposed does not get a late
        // error.
        if (!emitter.isDisposed) {
            // The subscriber receives a plain Exception whose message is the gateway's error text,
            // so it can only tell failures apart by that text.
            emitter.onError(Exception(message.data.errorMessage))
        }
    }

}
