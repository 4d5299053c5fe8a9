/*
 * Builds the Single for a login with a username and a temporary token, following the same shape as
 * the password login. It fails fast without a manager or a connection, defines success, terms and
 * error handlers, registers them, and then sends loginByToken through ILoginService. The first
 * reply clears all three registrations. On success it also publishes a LastLoginInfo to the
 * service's lastLoginObservable after emitting the token.
 */
package com.bralevo.middle.ums

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.model.user.LastLoginInfo
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.middle.userservice.login.TermsAndConditionsException
import com.bralevo.system.gateway.security.authentication.ILoginService
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLoginResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSTermsAndCondsNotification
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits one SessionToken from a login with username and temporary token, sent through
 * ILoginService rather than IAuthenticationService.
 */
internal class LoginWithTempTokenOnSubscribe(
    private val service: UmsService,
    private val networkManager: NCNetworkManager?,
    private val userName: String,
    private val token: String
) : SingleOnSubscribe<SessionToken> {

    override fun subscribe(emitter: SingleEmitter<SessionToken>) {
        val manager = networkManager
        // No manager or no connection fails immediately with UmsNoConnectionException before any
        // handler is registered.
        if (manager == null || !manager.hasConnection()) {
            // The isDisposed check keeps the error out of RxJava's global handler once the
            // subscriber has gone.
            if (!emitter.isDisposed) emitter.onError(UmsNoConnectionException())
            return
        }

        // The proxy is fetched only once the connection check has passed.
        val authService = manager.getServiceImplementation(ILoginService::class.java)

        val loginHandler = object : IEventHandler<UMSGW_UMSLoginResponse> {
            override fun onEvent(response: UMSGW_UMSLoginResponse) {
                // Clearing all three handler types on the first reply makes every outcome final
                // and stops a second emission on the same emitter.
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                // The last-login publish further down runs even when the emitter is already
                // disposed, because neither it nor onSuccess is guarded by isDisposed.
                val data = response.data
                // This local token shadows the constructor's token only inside the handler; the
                // request below still sends the constructor's value.
                val token = SessionToken(
                    data.sessionToken,
                    data.username,
                    data.currencyCode
                )
                // The token is emitted before last-login info is published, so subscribers of the
                // Single see the token first.
                emitter.onSuccess(token)

                // A missing previous login time becomes an empty string, so LastLoginInfo never
                // gets null for it.
                service.lastLoginObservable.onNext(
                    LastLoginInfo(
                        data.username,
                        data.previousLoginTime.orEmpty()
                    )
                )
            }
        }

        // A pending terms version ends the login with TermsAndConditionsException instead of a
        // token, so the caller can show those terms and accept that version.
        val termsHandler = object : IEventHandler<UMSGW_UMSTermsAndCondsNotification> {
            override fun onEvent(notification: UMSGW_UMSTermsAndCondsNotification) {
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                // The disposal check keeps an error for a cancelled subscriber out of RxJava's
                // global error handler.
                if (!emitter.isDisposed) {
                    // The URL and version reference from the notification go into the exception
                    // unchanged.
                    emitter.onError(
                        TermsAndConditionsException(
                            notification.data.tcVersionUrl,
                            notification.data.termVersionReference
                        )
                    )
                }
            }
        }

        val errorHandler = object : IEventHandler<UMSGW_UMSLoginErrorResponse> {
            override fun onEvent(response: UMSGW_UMSLoginErrorResponse) {
                manager.apply {
                    clearMessageHandlers(UMSGW_UMSLoginResponse::class.java)
                    clearMessageHandlers(UMSGW_UMSTermsAndCondsNotification::class.java)
                    clearMessageHandlers(UMSGW_UMSLoginErrorResponse::class.java)
                }

                if (!emitter.isDisposed) {
                    // An error reply keeps only its server message, wrapped in a plain Exception.
                    emitter.onError(Exception(response.data.errorMessage))
                }
            }
        }

        // Handlers are registered before loginByToken so an early gateway reply is not lost.
        manager.apply {
            // Each handler listens for one message type, so the type of the first reply decides
            // the outcome.
            registerEventHandler(loginHandler, UMSGW_UMSLoginResponse::class.java)
            registerEventHandler(termsHandler, UMSGW_UMSTermsAndCondsNotification::class.java)
            registerEventHandler(errorHandler, UMSGW_UMSLoginErrorResponse::class.java)
        }

        // Inside this block, credentialPolicy, repository and network resolve against service.
        // Unlike the password login, no user hash id is computed or stored here. The argument
        // order also differs from the password request: deviceFamily and false come right after
        // casinoName and before deviceId.
        with(service) {
            // Only the username is converted by the credential policy; the token is sent exactly
            // as given.
            authService.loginByToken(
                credentialPolicy.convertUsername(userName, repository.licenseeEnvironmentConfig),
                token,
                network.networkConfiguration.clientPlatform,
                network.networkConfiguration.clientType,
                network.networkConfiguration.clientVersion,
                1,
                network.networkConfiguration.language,
                network.networkConfiguration.casinoName,
                network.networkConfiguration.deviceFamily,
                false,
                network.networkConfiguration.deviceId,
                network.networkConfiguration.deviceType,
                network.networkConfiguration.deliveryPlatform,
                network.networkConfiguration.deviceBrowser,
                network.networkConfiguration.osName,
                network.networkConfiguration.osVersion
            )
        }
    }
}
