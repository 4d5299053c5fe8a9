/*
 * Handles the login error reply for an external-token login. It removes the success, terms and
 * error registrations from the network manager, then fails the emitter with the server's error
 * message. Clearing runs before anything else, so no stale handler is left even when the emitter
 * is disposed or the response is null.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter

/**
 * Error handler for external-token login; it clears the success and terms handlers too, so only
 * one outcome is delivered.
 */
internal class ExternalTokenLoginErrorHandler(private val networkManager: NCNetworkManager,
                                       private val subscriber: SingleEmitter<SessionToken>?):
    IEventHandler<UMSGW_UMSLoginErrorResponse> {
    override fun onEvent(response: UMSGW_UMSLoginErrorResponse?) {

        networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)

        // Unlike the success handler, a null subscriber throws here.
        if (subscriber == null) { throw NullPointerException() }
        // Skipping onError after disposal keeps the error out of RxJava's global error handler.
        if (!subscriber.isDisposed) {
            // Only the server's error message survives; the rest of the response is dropped.
            subscriber.onError(Exception(response!!.data.errorMessage))
        }
    }
}
