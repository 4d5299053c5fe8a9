/*
 * Handles the successful login reply for an external-token login. It clears all three login
 * registrations on the network manager and emits a SessionToken built from the reply's token,
 * username and currency code. It is one of three handlers that share one manager and one emitter,
 * and the first of them to run ends the exchange.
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
 * Success handler for external-token login; clears all three login-related registrations so the
 * error and terms handlers stay silent.
 */
internal class ExternalTokenLoginResponseHandler(private val networkManager: NCNetworkManager,
                                  private val subscriber: SingleEmitter<SessionToken>?):
    IEventHandler<UMSGW_UMSLoginResponse> {
    override fun onEvent(response: UMSGW_UMSLoginResponse?) {
        networkManager.clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
        networkManager.clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)

        // A null subscriber drops the result; a null response throws on the next line.
        if (subscriber != null) {
            // Unlike the error handler's onError, this call has no isDisposed guard.
            subscriber.onSuccess(SessionToken(
                response!!.data.sessionToken,
                response.data.username,
                response.data.currencyCode
            ))
        }
    }
}
