/*
 * Wraps UMS gateway and game-service requests in RxJava Singles and Completables: the login
 * variants, logout, temporary tokens, server time, game advisor data, waiting messages, bonus
 * dialogs, player info, username recovery and push registration. Requests go through the
 * NCNetworkManager held by network, either through apiCall with a response and an error message
 * class, or by registering response and error handlers on the manager before calling the service
 * proxy. Each of the four login entry points defers building its SessionToken request until
 * subscription and hands the token to SaveSessionTokenDataFunction with the caller's credentials.
 * Every temporary-token request funnels into one private getTempToken, fed from a configured
 * TokenInfo and from stored or passed credentials. State shared across calls is
 * serverTimeOffsetValue, which getServerTimeOffset refreshes, plus two PublishSubjects for
 * last-login info and PAS login messages.
 */
package com.bralevo.middle.ums

import android.text.TextUtils

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogRequest
import com.bralevo.casino.gateway.game.messages.BonusDetailResponse
import com.bralevo.casino.gateway.game.messages.ExtendedGameAdvisorResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.TokenInfo
import com.bralevo.middle.model.gameadvisor.GameAdvisorData
import com.bralevo.middle.model.user.LastLoginInfo
import com.bralevo.middle.network.Network
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.message.GetPlayerInfoErrorResponse
import com.bralevo.middle.ums.message.GetPlayerInfoResponse
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.middle.userservice.CredentialPolicy
import com.bralevo.middle.userservice.SessionToken
import com.bralevo.middle.userservice.pas.messages.Actions
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.ums.client.sso.proxy.api.ISSOService
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoInfo
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationInfo
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_ForgotUsernameResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_GetPlayerLoginInfoResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_LogoutResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationErrorResponse
import com.bralevo.ums.gateway.authentication.messages.UMSGW_RegisterPushApplicationResponse
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenErrorResponse
import com.bralevo.ums.gateway.sso.messages.UMSGW_GetTemporaryAuthenticationTokenResponse
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * network supplies the connection manager and its configuration, repository supplies the licensee
 * configuration and stored login credentials, and settings only supplies the loginTimer fallback
 * used by getServerTimeLoginOffset.
 */
class UmsService(
    internal val network: Network,
    internal val repository: Repository,
    private val settings: Settings
) {

    companion object {
        private const val GAME_PLAY_SYSTEM_TYPE = "GamePlay"
        private const val CASHIER_SYSTEM_TYPE = "Cashier"

        /**
         * Passed as realMode in every temporary-token request this class builds.
         */
        private const val WITH_GAMES = 1

        /**
         * One formatter shared by all instances; SimpleDateFormat keeps mutable parse state, so
         * getServerTimeLoginOffset only touches it inside synchronized(TIME_FORMAT) and resets its
         * time zone to UTC there each time.
         */
        private val TIME_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        internal const val MESSAGE_INDEX = 1
        const val LAST_LOGIN_INDEX = 10
        internal const val WITH_GAMES_KEY_INDEX = 2
        internal const val WITH_GAMES_VALUE_INDEX = 3
        const val LAST_LOGIN_KEY = "lastLoginDate"
        internal const val WITH_GAMES_KEY = 2
    }

    /**
     * Stays 0 until a getServerTimeOffset call succeeds; it is written from the io scheduler
     * thread, because doOnSuccess runs before observeOn switches to the main thread.
     */
    var serverTimeOffsetValue = 0L

    internal val credentialPolicy = CredentialPolicy()
    /**
     * A PublishSubject replays nothing, so a subscriber only receives last-login values emitted
     * after it subscribes.
     */
    val lastLoginObservable: PublishSubject<LastLoginInfo> = PublishSubject.create<LastLoginInfo>()
    val pasLoginMessagesObservable: PublishSubject<Actions.PlayerActionShowMessage> =
        PublishSubject.create<Actions.PlayerActionShowMessage>()

    /**
     * Logout succeeds or fails with the gateway reply; the response payload is dropped by
     * toCompletable.
     */
    fun logout(): Completable {
        return logoutSingle(network.networkManager).toCompletable()
    }

    /**
     * Returns the same subject as lastLoginObservable, typed as a plain Observable so callers
     * cannot push values into it.
     */
    fun getLastLoginObservable(): Observable<LastLoginInfo> {
        return lastLoginObservable
    }

    /**
     * defer reads network.networkManager and builds a fresh login request on each subscription, so
     * resubscribing sends a new login rather than reusing an earlier result.
     */
    fun loginWithPassword(credentials: LoginCredentials): Completable {
        return Completable.defer {
            saveSessionTokenData(
                credentials = credentials,
                getSessionToken = loginWithPassword(
                    networkManager = network.networkManager,
                    userName = credentials.loginName,
                    password = credentials.password
                )
            )
        }
    }

    /**
     * Same save path as the login methods, but the request carries only the terms version
     * reference; the credentials are used solely when the returned token is saved.
     */
    fun acceptTermsAndConditions(credentials: LoginCredentials, versionReference: String): Completable {
        return Completable.defer {
            saveSessionTokenData(
                credentials = credentials,
                getSessionToken = acceptTermsAndConditions(
                    networkManager = network.networkManager,
                    versionReference = versionReference
                )
            )
        }
    }

    /**
     * Uses credentials.umsAuthToken, not the password, as the proof of identity sent with the
     * login name.
     */
    fun loginWithTempToken(credentials: LoginCredentials): Completable {
        return Completable.defer {
            saveSessionTokenData(
                credentials = credentials,
                getSessionToken = loginWithTempToken(
                    networkManager = network.networkManager,
                    userName = credentials.loginName,
                    token = credentials.umsAuthToken
                )
            )
        }
    }

    /**
     * The external token arrives as a separate argument; only the login name is taken from
     * credentials for the request.
     */
    fun loginByExternalToken(credentials: LoginCredentials, externalToken: String): Completable {
        return Completable.defer {
            saveSessionTokenData(
                credentials = credentials,
                getSessionToken = loginByExternalToken(
                    networkManager = network.networkManager,
                    userName = credentials.loginName,
                    externalToken = externalToken
                )
            )
        }
    }

    /**
     * The shared tail of all four login flows: the Completable finishes only after the
     * SessionToken Single succeeds and SaveSessionTokenDataFunction has processed it together with
     * the credentials.
     */
    private fun saveSessionTokenData(
        credentials: LoginCredentials,
        getSessionToken: Single<SessionToken>
    ): Completable {
        return getSessionToken.flatMapCompletable(SaveSessionTokenDataFunction(credentials))
    }

    /**
     * Deferred through StoreLoginTempTokenCallable, so nothing is requested until subscription.
     */
    fun getAuthToken(credentials: LoginCredentials): Completable {
        return Completable.defer(StoreLoginTempTokenCallable(this, credentials))
    }

    /**
     * Deferral matters here because getNonIdTempToken reads configuration and checks the
     * connection at call time; inside defer those steps run per subscription, and a missing Casino
     * entry or offline state fails the Single.
     */
    fun getNonIdToken(credentials: LoginCredentials): Single<String> {
        return Single.defer { getNonIdTempToken(credentials) }
    }

    /**
     * Called directly rather than deferred, a missing Casino token entry throws
     * NullPointerException from the !! at call time instead of failing the returned Single.
     */
    internal fun getLoginTempToken(credentials: LoginCredentials): Single<String> {
        val token =
            repository.licenseeEnvironmentConfig.getTokenInfo("Casino")!!
        return getTempToken(
            systemId = token.systemId,
            serviceType = token.serviceType,
            sessionToken = credentials.umsToken,
            casinoName = repository.licenseeEnvironmentConfig.casinoName,
            userName = credentials.loginName,
            realMode = WITH_GAMES
        )
    }

    /**
     * Identical to getLoginTempToken except that systemId is null, which getTempToken forwards as
     * a null system id to the SSO request.
     */
    private fun getNonIdTempToken(credentials: LoginCredentials): Single<String> {
        val token =
            repository.licenseeEnvironmentConfig.getTokenInfo("Casino")!!
        return getTempToken(
            systemId = null,
            serviceType = token.serviceType,
            sessionToken = credentials.umsToken,
            casinoName = repository.licenseeEnvironmentConfig.casinoName,
            userName = credentials.loginName,
            realMode = WITH_GAMES
        )
    }

    /**
     * Unlike the deferred getTempToken(tokenType), this looks up the Cashier entry eagerly, so a
     * missing entry throws at call time; session token and login name come from the stored user
     * info.
     */
    fun getCashierTempToken(): Single<String> {
        val token = repository.licenseeEnvironmentConfig.getTokenInfo(CASHIER_SYSTEM_TYPE)!!
        return getTempToken(
            systemId = token.systemId,
            serviceType = token.serviceType,
            sessionToken = repository.userInfo.loginCredentials.umsToken,
            casinoName = repository.licenseeEnvironmentConfig.casinoName,
            userName = repository.userInfo.loginCredentials.loginName,
            realMode = WITH_GAMES
        )
    }

    /**
     * A temporary token of the licensee's system of this type (its pass_tokens entry); a type the
     * configuration does not name fails the Single.
     */
    fun getTempToken(@TokenInfo.TokenType tokenType: String): Single<String> = Single.defer {
        val token = repository.licenseeEnvironmentConfig.getTokenInfo(tokenType)
            ?: throw IllegalStateException("No $tokenType token in pass_tokens")
        getTempToken(
            systemId = token.systemId,
            serviceType = token.serviceType,
            sessionToken = repository.userInfo.loginCredentials.umsToken,
            casinoName = repository.licenseeEnvironmentConfig.casinoName,
            userName = repository.userInfo.loginCredentials.loginName,
            realMode = WITH_GAMES
        )
    }

    /**
     * Reads the Live token from network.networkConfiguration rather than the licensee
     * configuration and always sends the GamePlay service type instead of the entry's own
     * serviceType.
     */
    fun getLive2Token(): Single<String> {
        val token = network.networkConfiguration.getTokenInfo("Live")!!
        return getTempToken(
            systemId = token.systemId,
            serviceType = GAME_PLAY_SYSTEM_TYPE,
            sessionToken = repository.userInfo.loginCredentials.umsToken,
            casinoName = repository.licenseeEnvironmentConfig.casinoName,
            userName = repository.userInfo.loginCredentials.loginName,
            realMode = WITH_GAMES
        )
    }

    private fun getServerTime(): Single<ServerTimeOffsetInfo> {
        return Single.create<ServerTimeOffsetInfo>(ServerTimeOnSubscribe(this))
    }

    /**
     * On success the offset is cached in serverTimeOffsetValue before the result reaches the main
     * thread; the request itself runs on the io scheduler.
     */
    fun getServerTimeOffset(): Single<ServerTimeOffsetInfo> {
        return getServerTime()
            .doOnSuccess { serverTimeOffsetInfo ->
                this@UmsService.serverTimeOffsetValue = serverTimeOffsetInfo.offsetFromCurrentTimezone
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the absolute distance in milliseconds between the stored login time and the server
     * timestamp; for a parsed login time of 1000 and a server timestamp of 4000 the result is
     * 3000, and swapping them gives the same value.
     */
    fun getServerTimeLoginOffset(): Single<Long> {
        return getServerTime()
            .map { serverTimeInfo ->
                var loginTimeData = repository.userInfo.loginCredentials.loginTime

                // The credentials' loginTime wins; settings.loginTimer is only a fallback, and
                // when both are empty the thrown IllegalArgumentException reaches subscribers as
                // an error of the Single.
                if (TextUtils.isEmpty(loginTimeData)) {
                    if (TextUtils.isEmpty(settings.loginTimer)) {
                        throw IllegalArgumentException("Login time should not be empty")
                    } else {
                        loginTimeData = settings.loginTimer
                    }
                }
                // Both start at 0, so if parsing fails the error is only logged and the result is
                // abs(0 - 0) = 0 rather than an error.
                var time: Long = 0
                var serverTimestamp: Long = 0
                try {
                    // The text must match yyyy-MM-dd HH:mm:ss and is read as UTC regardless of the
                    // device time zone.
                    val date = synchronized(TIME_FORMAT) {
                        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"))
                        TIME_FORMAT.parse(loginTimeData)
                    }
                    time = date.time
                    serverTimestamp = serverTimeInfo.serverTimestamp
                } catch (e: ParseException) {
                    Logger.e(e)
                }

                return@map Math.abs(time - serverTimestamp)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits an error without a request when the manager is null or offline
     * (UmsNoConnectionException) or when no session token is stored (UmsNotAuthorizedException).
     */
    fun getGameAdvisorData(gameId: String?): Single<GameAdvisorData> {
        return Single.create<GameAdvisorData> { subscriber ->
            val networkManager = network.networkManager
            if (networkManager != null && networkManager.hasConnection()) {
                if (repository.userInfo.loginCredentials.umsToken.isBlank()) {
                    subscriber.onError(UmsNotAuthorizedException())
                    return@create
                }
                val gameService = networkManager.getServiceImplementation(IGameService::class.java)
                // The handler is registered before the request is sent so the response cannot
                // arrive with nobody listening; GameAdvisorResponseHandler receives the manager
                // and the emitter and settles the Single.
                networkManager.registerEventHandler(
                    GameAdvisorResponseHandler(networkManager, subscriber),
                    ExtendedGameAdvisorResponse::class.java
                )
                gameService.extendedGameAdvisor(repository.userInfo.loginCredentials.umsToken, 0, gameId)
            } else {
                subscriber.onError(UmsNoConnectionException())
            }
        }
    }

    /**
     * Passing no types requests every WaitingMessageType; the reply is delivered by whichever of
     * the two handlers registered below receives its message class.
     */
    fun getWaitingMessages(vararg messageTypes: WaitingMessageType): Single<List<Message>> {
        return Single.create<List<Message>> { subscriber ->
            val networkManager = network.networkManager
            if (!networkManager.hasConnection()) {

                // In RxJava 2 an error emitted after disposal is routed to RxJavaPlugins as
                // undeliverable, so it is only emitted while the subscriber is still attached.
                if (!subscriber.isDisposed) {
                    subscriber.onError(UmsNoConnectionException())
                }
                return@create
            }
            // Both handlers are registered before getWaitingMessages sends the request, so neither
            // the success nor the error reply can be missed.
            networkManager.registerEventHandler(
                WaitingMessagesResponseHandler(networkManager, subscriber),
                WaitingMessagesResponse::class.java
            )
            networkManager.registerEventHandler(
                WaitingMessagesErrorHandler(networkManager, subscriber),
                WaitingMessagesErrorResponse::class.java
            )
            // No explicit types means all message types are requested
            var localMessageTypes = messageTypes
            if (messageTypes.isEmpty()) {
                localMessageTypes = WaitingMessageType.values()
            }
            // Collects the wire names (wireName) of the requested types, not the enum constant names.
            val messageNames = ArrayList<String>(localMessageTypes.size)
            for (type in localMessageTypes) {
                messageNames.add(type.wireName)
            }
            val gameService = networkManager.getServiceImplementation(IGameService::class.java)
            gameService.getWaitingMessages(messageNames)
        }
    }

    /**
     * Fire-and-forget: the dialog answer is written straight to the connector on the io scheduler,
     * nothing is returned to the caller, and the two callbacks only receive completion or failure
     * with the dialog id and input.
     */
    fun sendBonusMessageResponse(dialogId: String, userInput: String) {
        Completable
            .fromAction {
                val request = AcceptDialogRequest()
                request.dialogID = dialogId
                request.userInput = userInput
                // Sends a raw AcceptDialogRequest through the connector rather than a service
                // proxy, so no response handler is registered for it.
                network.networkManager.getConnector().write(request)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(LogBonusMessageResponseSentAction(dialogId, userInput),
                BonusMessageResponseErrorLogger(dialogId, userInput))
    }

    /**
     * Work happens in RequestBonusDetailsOnSubscribe on subscription; no scheduler is applied, so
     * it runs on the subscribing thread.
     */
    fun requestBonusDetails(remoteBonusId: String): Single<BonusDetailResponse> {
        return Single.create<BonusDetailResponse>(RequestBonusDetailsOnSubscribe(this, remoteBonusId))
    }

    /**
     * Currently returns the same request as getPlayerInfo.
     */
    fun updatePlayerInfo(): Single<GetPlayerInfoData> {
        return getPlayerInfo()
    }

    /**
     * apiCall pairs the response class with its error class; PlayerInfoDataFunction maps the
     * response to GetPlayerInfoData, with the request on io and delivery on the main thread.
     */
    fun getPlayerInfo(): Single<GetPlayerInfoData> {
        return network.networkManager
            .apiCall(GetPlayerInfoResponse::class.java, GetPlayerInfoErrorResponse::class.java, PlayerInfoRequestCall)
            .map(PlayerInfoDataFunction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Completes or fails through the two handlers registered before the forgotUsername request; a
     * null or offline manager fails immediately with UmsNoConnectionException.
     */
    fun restoreUsername(dateOfBirth: String?, email: String?): Completable {
        return Completable.create { subscriber ->
            val networkManager = network.networkManager
            if (networkManager == null || !networkManager.hasConnection()) {
                subscriber.onError(UmsNoConnectionException())
                return@create
            }
            networkManager.registerEventHandler(
                RestoreUsernameResponseHandler(networkManager, subscriber),
                UMSGW_ForgotUsernameResponse::class.java
            )
            networkManager.registerEventHandler(
                RestoreUsernameErrorHandler(networkManager, subscriber),
                UMSGW_ForgotUsernameErrorResponse::class.java
            )
            // The casino name here comes from network.networkConfiguration, not the licensee
            // configuration used by the token requests.
            networkManager.getServiceImplementation(IAuthenticationService::class.java).forgotUsername(
                dateOfBirth,
                email,
                network.networkConfiguration.casinoName
            )
        }
    }

    /**
     * No schedulers are applied, so the result is delivered on whatever thread apiCall emits on.
     */
    fun getPlayerLoginInfo(): Single<GetPlayerLoginInfoInfo> {
        return network.networkManager
            .apiCall(
                UMSGW_GetPlayerLoginInfoResponse::class.java,
                UMSGW_GetPlayerLoginInfoErrorResponse::class.java,
                PlayerLoginInfoRequestCall
            )
            .map(PlayerLoginInfoDataFunction)
    }

    /**
     * The four private builders only wrap their OnSubscribe classes; the request is sent when the
     * Single is subscribed, and the public callers hand the result to saveSessionTokenData.
     */
    private fun loginWithTempToken(
        networkManager: NCNetworkManager,
        userName: String,
        token: String
    ): Single<SessionToken> {
        return Single.create<SessionToken>(
            LoginWithTempTokenOnSubscribe(
                this,
                networkManager,
                userName,
                token
            )
        )
    }

    private fun loginByExternalToken(
        networkManager: NCNetworkManager,
        userName: String,
        externalToken: String
    ): Single<SessionToken> {
        return Single.create<SessionToken>(
            LoginByExternalTokenOnSubscribe(
                this,
                networkManager,
                userName,
                externalToken
            )
        )
    }

    private fun loginWithPassword(
        networkManager: NCNetworkManager,
        userName: String,
        password: String
    ): Single<SessionToken> {
        return Single.create<SessionToken>(
            LoginWithPasswordOnSubscribe(
                this,
                networkManager,
                userName,
                password
            )
        )
    }

    /**
     * Unlike the other builders, neither this service nor a user name is passed; the request
     * carries only the version reference.
     */
    private fun acceptTermsAndConditions(
        networkManager: NCNetworkManager,
        versionReference: String
    ): Single<SessionToken> {
        return Single.create<SessionToken>(
            AcceptTermsAndConditionsOnSubscribe(networkManager, versionReference)
        )
    }

    /**
     * Only a null manager yields UmsNoConnectionException; there is no hasConnection check, so an
     * existing but offline manager still attempts the logout call.
     */
    private fun logoutSingle(networkManager: NCNetworkManager?): Single<UMSGW_LogoutResponse> {
        var logoutSource: Single<UMSGW_LogoutResponse>? = null
        if (networkManager != null) {
            logoutSource = networkManager.apiCall(
                UMSGW_LogoutResponse::class.java,
                UMSGW_LogoutErrorResponse::class.java,
                LogoutRequestCall()
            )
        }
        if (logoutSource != null) {
            return logoutSource
        } else {
            return Single.error(UmsNoConnectionException())
        }
    }

    /**
     * The connection check runs when this method is called, not on subscription; an offline
     * manager returns a ready error Single, otherwise the SSO call is issued through apiCall.
     */
    private fun getTempToken(
        systemId: String?,
        serviceType: String,
        sessionToken: String,
        casinoName: String,
        userName: String,
        realMode: Int
    ): Single<String> {
        val networkManager = network.networkManager
        if (networkManager == null || !networkManager.hasConnection()) {
            return Single.error(UmsNoConnectionException())
        }
        // The user name is passed through credentialPolicy.convertUsername with the licensee
        // configuration before sending, systemId is sent as a number or as null when absent, and
        // TempTokenOfResponseFunction turns the response into the token string.
        return networkManager.apiCall(
            UMSGW_GetTemporaryAuthenticationTokenResponse::class.java,
            UMSGW_GetTemporaryAuthenticationTokenErrorResponse::class.java
        ) { nm -> nm.getServiceImplementation(ISSOService::class.java).PASAPI_GetTemporaryAuthenticationToken(
                systemId?.toLong(),
                serviceType, sessionToken, casinoName,
                credentialPolicy.convertUsername(userName, repository.licenseeEnvironmentConfig), realMode
            ) }.map(TempTokenOfResponseFunction)
    }

    /**
     * Sends the caller's application, device id and push id; the two handlers registered before
     * the request settle the emitter with RegisterPushApplicationInfo or an error.
     */
    fun registerPushApplication(
        application: String,
        deviceId: String,
        pushId: String
    ): Single<RegisterPushApplicationInfo> {
        return Single.create<RegisterPushApplicationInfo> { emitter ->
            val networkManager = network.networkManager
            if (networkManager == null || !networkManager.hasConnection()) {
                if (!emitter.isDisposed) {
                    emitter.onError(UmsNoConnectionException())
                }
                return@create
            }
            networkManager.registerEventHandler(
                RegisterPushApplicationResponseHandler(networkManager, emitter),
                UMSGW_RegisterPushApplicationResponse::class.java
            )
            networkManager.registerEventHandler(
                RegisterPushApplicationErrorHandler(networkManager, emitter),
                UMSGW_RegisterPushApplicationErrorResponse::class.java
            )
            // The platform name and platformType are fixed values sent with every registration,
            // whatever the caller passes.
            val androidApplication = "android"
            val platformType = 0

            networkManager.getServiceImplementation(IAuthenticationService::class.java)
                .registerPushApplication(
                    application,
                    deviceId,
                    pushId,
                    androidApplication,
                    platformType
                )
        }
    }
}
