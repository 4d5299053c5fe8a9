/*
 * Builds a one-shot RxJava Single that sends an accept-terms request for a given version and turns
 * the gateway's answer into a SessionToken or an error. On subscribe it checks the manager and the
 * connection, registers a success handler and an error handler on the manager, and then sends the
 * request. Whichever reply comes first clears both registrations and completes the Single. With no
 * manager or no connection it fails with UmsNoConnectionException instead.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits a SessionToken once the server answers an accept-terms request for versionReference, or
 * fails with UmsNoConnectionException when there is no manager or no connection.
 */
internal class AcceptTermsAndConditionsOnSubscribe(
    private val networkManager: NCNetworkManager?,
    private val versionReference: String?): SingleOnSubscribe<SessionToken> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(subscriber: SingleEmitter<SessionToken>) {
        // The local copy lets the null check smart-cast manager for the whole block below.
        val manager = networkManager
        if (manager != null && manager.hasConnection()) {
            manager.run {
                val resourceProxy = getServiceImplementation(IAuthenticationService::class.java)
                // Both handlers clear both response types first, so whichever reply arrives first
                // wins and the other handler can no longer fire for this request.
                val eventHandler = IEventHandler<UMSGW_UMSLoginResponse> { response ->
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)

                    if (subscriber != null) {
                        // Unlike the error path, success is emitted without an isDisposed check.
                        // The reply's session token, username and currency code fill the
                        // SessionToken in that order.
                        subscriber.onSuccess(SessionToken(
                            response.data.sessionToken,
                            response.data.username,
                            response.data.currencyCode
                        ))
                    }
                }

                val errorHandler = IEventHandler<UMSGW_UMSLoginErrorResponse> {response ->
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)

                    // A null emitter throws here on the error path, while the success path
                    // silently skips emitting.
                    if (subscriber == null) { throw NullPointerException() }
                    if (!subscriber.isDisposed) {
                        // Only the server's error message is kept, wrapped in a plain Exception.
                        subscriber.onError(Exception(response.data.errorMessage))
                    }
                }

                // Handlers are registered before the request is sent so a fast reply cannot arrive
                // unhandled.
                registerEventHandler(eventHandler,
                    UMSGW_UMSLoginResponse::class.java)

                registerEventHandler(errorHandler,
                    UMSGW_UMSLoginErrorResponse::class.java)

                // versionReference goes out unchanged, null included, since the constructor allows
                // null.
                resourceProxy.acceptTermsAndConds(true, versionReference);
            }
            // Returning here keeps the no-connection error below from firing after the request was
            // sent.
            return
        }
        // No network manager or no connection
        if (subscriber == null) { throw NullPointerException() }
        // The isDisposed check keeps the error away from a subscriber that has already gone.
        if (!subscriber.isDisposed) {
            subscriber.onError(UmsNoConnectionException())
        }
    }
}
