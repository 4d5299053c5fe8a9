/*
 * Performs a casino login with a session token as a Single of LoginResponse. Subscribe builds a
 * success handler and an error handler, registers both, puts the network manager online and sends
 * the login through the authentication service. The success handler detaches both handlers, emits
 * the response, and then sends a timed analytics event and stats. The error handler detaches both,
 * fails with a readable message and starts a backend logout.
 */
package com.bralevo.middle.userservice

import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.system.common.types.api.game.GameMode
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Turns the event-driven token login into a Single: exactly one of the success or error handlers
 * settles it.
 */
class LoginToCasinoWithTokenOnSubscribe(
    val userService: UserServiceImpl,
    val networkManager: NCNetworkManager,
    val authenticationService: IAuthenticationService?,
    val userName: String,
    val sessionToken: String
): SingleOnSubscribe<LoginResponse> {

  /**
   * Kept as fields because each handler must remove the other when it fires.
   */
  internal var successHandler: IEventHandler<LoginResponse>? = null
  internal var errorHandler: IEventHandler<LoginErrorResponse>? = null

  /**
   * Each subscription replaces both handler fields, so the cross-removal inside each handler
   * always targets the most recently created pair.
   */
  override fun subscribe(emitter: SingleEmitter<LoginResponse>) {
    // Start time for the multi-step analytics event, measured from subscription.
    val eventStartTime = System.currentTimeMillis()
    successHandler = object : IEventHandler<LoginResponse> {
      // This runs on whatever thread delivers the event, because nothing here switches threads.
      override fun onEvent(loginResponse: LoginResponse) {
        // Both handlers are removed on the first reply, so a later reply of either type cannot
        // reach this emitter.
        networkManager.removeHandler(this, LoginResponse::class.java)
        networkManager.removeHandler(errorHandler!!, LoginErrorResponse::class.java)
        // Emitted before analytics so that a failure while building the event does not delay the
        // result.
        emitter.onSuccess(loginResponse)
        // The event takes its duration from eventStartTime and is filled with flowId and the
        // connector's host name and IP; a null hostAddress throws here, after the emitter has
        // already succeeded.
        val event = Events.multiStepEvent("ogw_system_login_request_success", eventStartTime).withPlaceholder(
            "{flowId}", userService.flowId)
            .withPlaceholder("{targetHost}", networkManager.getConnector().hostAddress!!
                .hostName).withPlaceholder("{targetIp}", networkManager.getConnector().hostAddress!!
            .hostAddress)
        userService.analytics.sendEvent(event)
        // authenticationService is asserted non-null here, as it is in subscribe, where
        // loginWithToken already needed it.
        userService.sendStats(authenticationService!!)
      }
    }
    errorHandler = object : IEventHandler<LoginErrorResponse> {
      override fun onEvent(responseMessage: LoginErrorResponse) {
        networkManager.removeHandler(this, LoginErrorResponse::class.java)
        networkManager.removeHandler(successHandler!!, LoginResponse::class.java)
        // The error code and message are turned into a readable failure for the subscriber.
        emitter.onError(Exception(userService.getErrorMessage(responseMessage.error.errorCode, responseMessage.error.message)))
        // A rejected login also triggers a backend logout so no half-open session is left.
        userService.backendLogout()
      }
    }
    // Handlers are registered before going online and sending the request, so a fast reply is not
    // missed.
    networkManager.registerEventHandler(successHandler, LoginResponse::class.java)
    // Registration uses the fields that were just set, so neither handler is null when a reply
    // arrives.
    networkManager.registerEventHandler(errorHandler, LoginErrorResponse::class.java)
    // The network manager must be online for the login request to be sent.
    networkManager.setOffline(false)
    // The request carries the casino name, real money mode, network configuration values such as
    // client version, language and device id, and the licensee's broken game version, which is
    // null when no broken game config exists.
    authenticationService!!.loginWithToken(
        userName,
        sessionToken,
        userService.repository.licenseeEnvironmentConfig.casinoName,
        GameMode.REAL_MONEY,
        userService.network.networkConfiguration.clientVersion,
        userService.network.networkConfiguration.language, userService.network.networkConfiguration.deviceId,
        userService.network.networkConfiguration.clientPlatform, userService.network.networkConfiguration.clientType,
        userService.network.networkConfiguration.multiDialogSupport,
        userService.network.networkConfiguration.deliveryPlatform,
        userService.network.networkConfiguration.deviceFamily,
        userService.network.networkConfiguration.osName,
        false, "",
        userService.repository.getConfigs().licenseeSettings.brokenGameConfig?.brokenGameVersion
    )
  }
}
