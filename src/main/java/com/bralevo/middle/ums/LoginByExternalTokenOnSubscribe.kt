/*
 * Builds the Single for a login by external token. On subscribe it checks the manager and the
 * connection, then creates the success, terms and error handlers over the same manager and
 * emitter. It registers each handler for its message type and only then sends loginByExternalToken
 * with values from the network configuration. The first handler to fire clears all three
 * registrations and completes the Single.
 */
package com.bralevo.middle.ums

import com.bralevo.middle.userservice.SessionToken
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits one SessionToken once the gateway answers a login by external token; the three handlers it
 * registers are defined elsewhere and receive the network manager and the emitter.
 */
internal class LoginByExternalTokenOnSubscribe(
    val service: UmsService,
    val networkManager: NCNetworkManager?,
    val userName: String,
    val externalToken: String
) : SingleOnSubscribe<SessionToken> {

    override fun subscribe(emitter: SingleEmitter<SessionToken>) {
        val manager = networkManager
        // A missing manager and a lost connection both fail fast with UmsNoConnectionException,
        // and nothing is registered or sent.
        if (manager == null || !manager.hasConnection()) {
            if (!emitter.isDisposed) emitter.onError(UmsNoConnectionException())
            return
        }

        // The service proxy is fetched only after the connection check, so a missing connection
        // never reaches it.
        val authService = manager.getServiceImplementation(IAuthenticationService::class.java)
        // All three handlers share this manager and emitter, which is how each one can clear the
        // others' registrations and end the same Single.
        val loginHandler = ExternalTokenLoginResponseHandler(manager, emitter)
        val termsHandler = ExternalTokenLoginTermsHandler(manager, emitter)
        val errorHandler = ExternalTokenLoginErrorHandler(manager, emitter)

        // Handlers must be registered before the request goes out, or a fast reply could arrive
        // with no listener and the Single would never complete.
        manager.apply {
            registerEventHandler(loginHandler, UMSGW_UMSLoginResponse::class.java)
            registerEventHandler(termsHandler, UMSGW_UMSTermsAndCondsNotification::class.java)
            registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse::class.java)
        }

        // Fields such as clientPlatform and casinoName resolve against the network configuration;
        // the blank strings and false fill the remaining request slots.
        with(service.network.networkConfiguration) {
            // The username and external token are sent exactly as given; unlike the password
            // login, no credential policy converts them.
            authService.loginByExternalToken(
                userName,
                externalToken,
                clientPlatform,
                clientType,
                clientVersion,
                1,
                language,
                casinoName,
                deviceId,
                deviceFamily,
                "",
                "",
                "",
                "",
                "",
                false
            )
        }
    }
}
