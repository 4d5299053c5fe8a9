/*
 * Error half of the forgotten-username handler pair. The gateway's error reply clears both reply
 * types and fails the Completable, using the gateway's error text as the Exception message.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.core.messages.api.IMessage
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.CompletableEmitter

internal class RestoreUsernameErrorHandler(private val networkManager: NCNetworkManager,
                                                         private val subscriber: CompletableEmitter) : IEventHandler<UMSGW_ForgotUsernameErrorResponse> {

    /**
     * Each instance finishes only the one CompletableEmitter it was built with, so every restore
     * request needs its own handlers.
     */
    override fun onEvent(message: UMSGW_ForgotUsernameErrorResponse?) {
        // Clears both the success and error handlers so a later reply cannot fire a second
        // terminal event.
        networkManager.clearMessageHandlers(UMSGW_ForgotUsernameResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_ForgotUsernameErrorResponse::class.java)

        // Like the success path, this checks isDisposed, and a null message throws.
        if (!subscriber.isDisposed) {
            // The exception type is a plain Exception, so callers can only read its text.
            subscriber.onError(Exception(message!!.data.errorMessage))
        }
    }

}
