/*
 * Builds the Single for a username and password login. On subscribe it fails fast when there is no
 * manager or no connection. Otherwise it defines success, terms and error handlers and registers
 * them for their message types. It then converts the credentials through the service's credential
 * policy, stores a user hash id and sends the login request. The first reply to arrive clears all
 * three registrations, so the Single ends with a SessionToken, a TermsAndConditionsException or an
 * Exception carrying the server's error message.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.middle.userservice.login.TermsAndConditionsException
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits one SessionToken from a username and password login; the outcome is a login response, a
 * terms-and-conditions notification or a login error.
 */
internal class LoginWithPasswordOnSubscribe(
    private val service: UmsService,
    private val networkManager: NCNetworkManager?,
    private val userName: String,
    private val password: String
) : SingleOnSubscribe<SessionToken> {

    override fun subscribe(emitter: SingleEmitter<SessionToken>) {
        val manager = networkManager
        // With no manager or no connection the Single errors at once with
        // UmsNoConnectionException, and no handlers or request are left behind.
        if (manager == null || !manager.hasConnection()) {
            // The isDisposed check keeps the error out of RxJava's global handler when the
            // subscriber has already gone.
            if (!emitter.isDisposed) emitter.onError(UmsNoConnectionException())
            return
        }

        // The service proxy is fetched only once the connection check has passed.
        val authService = manager.getServiceImplementation(IAuthenticationService::class.java)
        val loginHandler = object : IEventHandler<UMSGW_UMSLoginResponse> {
            override fun onEvent(response: UMSGW_UMSLoginResponse) {
                // Whichever reply arrives first clears all three handler types, so a later reply
                // of another type cannot signal the same emitter twice.
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                val data = response.data
                // The reply's session token, username and currency code fill the SessionToken in
                // that order.
                val token = SessionToken(data.sessionToken, data.username, data.currencyCode)
                // Unlike the two error paths, this call is not guarded by isDisposed.
                emitter.onSuccess(token)
            }
        }

        val termsHandler = object : IEventHandler<UMSGW_UMSTermsAndCondsNotification> {
            override fun onEvent(notification: UMSGW_UMSTermsAndCondsNotification) {
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                // Skipping onError after disposal keeps an unwanted error away from RxJava's
                // global error handler.
                if (!emitter.isDisposed) {
                    // A pending terms version is reported as TermsAndConditionsException carrying
                    // its URL and version reference, so the caller can show the terms.
                    emitter.onError(
                        TermsAndConditionsException(
                            notification.data.tcVersionUrl,
                            notification.data.termVersionReference
                        )
                    )
                }
            }
        }

        // An error reply keeps only its server error message, wrapped in a plain Exception.
        val errorHandler = object : IEventHandler<UMSGW_UMSLoginErrorResponse> {
            override fun onEvent(response: UMSGW_UMSLoginErrorResponse) {
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                if (!emitter.isDisposed) {
                    emitter.onError(Exception(response.data.errorMessage))
                }
            }
        }

        // Registration comes before the request so that no reply can arrive unheard.
        manager.apply {
            // Each handler is registered for one message type, so the type of the first reply
            // alone decides which outcome the Single gets.
            registerEventHandler(loginHandler, UMSGW_UMSLoginResponse::class.java)
            registerEventHandler(termsHandler, UMSGW_UMSTermsAndCondsNotification::class.java)
            registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse::class.java)
        }

        // Inside this block, credentialPolicy, repository and network resolve against service.
        with(service) {
            // The converted username also feeds password conversion and the hash, so this order
            // must stay the same.
            val username = credentialPolicy.convertUsername(userName, repository.licenseeEnvironmentConfig)
            // The password on the right is still the constructor's raw value, because a Kotlin
            // local is not in scope in its own initializer. From the next line on, this converted
            // local shadows it, so both the hash and the request get the converted value.
            val password = credentialPolicy.convertPassword(username, password, repository.licenseeEnvironmentConfig)
            // The hash id comes from the converted username and password, never the raw ones, so a
            // change to either conversion changes the stored id.
            val userHashId = credentialPolicy.generateUserHashId(username, password)

            // The hash id is stored before the request is sent, so it is already set when any
            // reply handler runs.
            repository.userInfo.loginCredentials.userHashId = userHashId

            // The request carries the converted credentials plus client and device values from the
            // network configuration. The fixed 1, 0, nulls and false are the same on every login.
            authService.login(
                username,
                password,
                network.networkConfiguration.clientPlatform,
                network.networkConfiguration.clientType,
                network.networkConfiguration.clientVersion,
                1,
                network.networkConfiguration.language,
                network.networkConfiguration.casinoName,
                network.networkConfiguration.deviceId,
                0,
                network.networkConfiguration.deviceType,
                network.networkConfiguration.deliveryPlatform,
                network.networkConfiguration.deviceBrowser,
                network.networkConfiguration.osName,
                network.networkConfiguration.osVersion,
                null,
                null,
                null,
                network.networkConfiguration.deviceFamily,
                false
            )
        }
    }
}
