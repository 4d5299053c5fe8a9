/*
 * Signs the user in and out and hands out session tokens, running either a PAS flow or a UMS-only
 * flow depending on the licensee environment config's isPassEnabled flag. Each login entry point
 * writes the shared LoginCredentials, emits Loading on loginEventSubject and builds a Completable
 * chain on Schedulers.io: network check, authentication, casino login, player info and an external
 * JSON reload. That chain is followed by a forced-update check, predefined URLs and a broken-games
 * lookup with a KRise fallback, ending in loginResponseAction or handleException. State reaches
 * observers through userStateEventSubject (latest UserState) and loginEventSubject (LoginEvent
 * stream), both delivered on the main thread. Network connect and re-subscribe events call
 * subscribe() to re-register logout handlers and the balance and regulation subscriptions. Logout
 * either calls the backend or, when offline, only clears local state through
 * switchStateToLoggedOut.
 */
package com.bralevo.middle.userservice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.facebook.FacebookSdk
import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.R
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.analytics.statistics.Statistics
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.deviceprint.DevicePrint
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.config.LicenseeSdkConfig
import com.bralevo.middle.model.config.TokenInfo
import com.bralevo.middle.network.Network
import com.bralevo.middle.regulation.LobbyRegulationManager
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsNoConnectionException
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.middle.update.UpdateManager
import com.bralevo.middle.userservice.external.ExternalAuthService
import com.bralevo.middle.userservice.external.GamStopSelfExcludedException
import com.bralevo.middle.userservice.facebook.Facebook
import com.bralevo.middle.userservice.login.ChangePasswordException
import com.bralevo.middle.userservice.login.PasMessagesException
import com.bralevo.middle.userservice.login.TermsAndConditionsException
import com.bralevo.middle.userservice.login.UserAuthService
import com.bralevo.middle.userservice.nickname.NicknameManager
import com.bralevo.middle.userservice.nickname.NicknameManagerImpl
import com.bralevo.middle.userservice.pas.Pas
import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.UserInfo
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import rx.functions.Action1

/**
 * multiDomain is not kept as a property; it is only handed to the Pas instance built in init.
 */
class UserServiceImpl(
    internal val context: Context,
    internal val network: Network,
    internal val umsService: UmsService,
    private val cookies: Cookies,
    multiDomain: MultiDomain,
    internal val repository: Repository,
    private val settings: Settings,
    internal val analytics: Analytics,
    private val statistics: Statistics,
    internal val getUrls: GetUrls,
    private val updateManager: UpdateManager,
    private val regulationManager: LobbyRegulationManager,
    private val userGameService: UserGameService,
    private val beforeLogoutCallback: WaitingMessagesManager.OnBeforeLogoutCallback?,
    private val fingerprintLogin: FingerprintLogin,
    private val middleLayer: IMiddleLayer
) : UserService {

    /**
     * Assigned in subscribe() from the network manager and stays null until the first connect or
     * re-subscribe event. backendLogout uses a safe call, so a logout before that point skips the
     * backend logout request.
     */
    internal var authService: IAuthenticationService? = null

    override val currentState: LoginState? = null

    /**
     * Holds SystemClock.elapsedRealtime() milliseconds: the construction time at first, then reset
     * on each successful login that is not a reLogin, so re-logins keep the original session
     * start.
     */
    override var lastUserSessionStartTime: Long = 0
    /**
     * Updated from the UMS last-login observable subscribed in init, and null until that
     * observable emits.
     */
    override var lastUserLogin: String? = null

    /**
     * A BehaviorSubject, so new subscribers and the userState getter get the latest state at once.
     * It is fed by subscribe(), balance changes, successful login and switchStateToLoggedOut.
     */
    private val userStateEventSubject = BehaviorSubject.create<UserState>()
    /**
     * A PublishSubject: subscribers see only events emitted after they subscribe. latestLoginEvent
     * keeps the last one for later readers.
     */
    private val loginEventSubject = PublishSubject.create<LoginEvent>()

    /**
     * Published to consumers through playerInfoObservable, which moves delivery to the main
     * thread; only data pushed after a consumer subscribes reaches it.
     */
    internal val playerInfoDataPublishSubject = PublishSubject.create<GetPlayerInfoData>()

    private val facebook: Facebook?
    private val externalAuthService: ExternalAuthService
    private val devicePrint: DevicePrint
    /**
     * Created once and shared with the Pas instance; nothing else here reads it.
     */
    private val credentialPolicy: CredentialPolicy
    private val pas: UserAuthService

    /**
     * Declared lateinit but always assigned in init before any subscription can read it in
     * createUserState.
     */
    override lateinit var balanceManager: BalanceManager

    override val nicknameManager: NicknameManager

    /**
     * Set by the loginEventSubject subscription in init. Reading it before the first login event
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var latestLoginEvent: LoginEvent


    // subject use for emitting number of unread messages
    override val unreadMessagesCountSubject = BehaviorSubject.create<Int>()

    init {
        // Facebook.getInstance may return null, so init, onActivityResult and the other Facebook
        // callers depend on that result.
        facebook = Facebook.getInstance(context.getString(R.string.facebook), analytics, middleLayer)
        externalAuthService = ExternalAuthService(getUrls)
        devicePrint = middleLayer.devicePrint
        credentialPolicy = CredentialPolicy()
        // Pas receives the cookies, network configuration, multiDomain, repository, credential
        // policy and middle-layer analytics, and is used as the UserAuthService for every PAS step
        // below.
        pas = Pas(cookies, network.networkConfiguration, multiDomain, repository, credentialPolicy, middleLayer.analytics)
        balanceManager = BalanceManager(context, repository, analytics)
        nicknameManager = NicknameManagerImpl(network)
        // The initial session start is construction time, until the first non-reLogin login
        // replaces it.
        lastUserSessionStartTime = SystemClock.elapsedRealtime()

        facebook?.init()

        // On every connect, balanceManager.onLogout() runs before subscribe(), so balance handling
        // is reset and then re-registered against the new connection. The re-subscribe event below
        // skips the reset.
        network.connectEventObservable.subscribe {
            balanceManager.onLogout()
            subscribe()
        }
        network.reSubscribeEventObservable.subscribe {
            subscribe()
        }
        // Each balance state change republishes a full UserState, rebuilt from repository user
        // info plus balanceManager's current totals.
        balanceManager.balanceStateObservable
            .subscribe {
                userStateEventSubject.onNext(
                    createUserState(
                        repository.getUserInfo()
                    )
                )
            }
        loginEventSubject.subscribe {
            latestLoginEvent = it
        }
        umsService.getLastLoginObservable().subscribe {
            lastUserLogin = it.lastLoginDate
        }
    }

    /**
     * With PAS enabled these tokens come from pas; otherwise passOrUmsToken asks UMS for a temp
     * token of the matching TokenInfo type. For example, casinoPopPassToken with PAS off becomes
     * umsService.getTempToken(TokenInfo.POP_TOKEN).
     */
    override val casinoPopPassToken get() = passOrUmsToken(pas.popToken, TokenInfo.POP_TOKEN)

    /**
     * Unlike its neighbours, this token always comes from pas and has no UMS branch.
     */
    override val casinoAuthPassToken get() = pas.sessionTokenCasinoAuth

    override val liveTempToken get() = passOrUmsToken(pas.liveToken, TokenInfo.LIVE_GAMEPLAY_TOKEN)

    /**
     * Live2 uses its own UMS call, getLive2Token, instead of getTempToken with a token type.
     */
    override val live2TempToken get() =
        if (repository.getLicenseeEnvironmentConfig().isPassEnabled)
            pas.sessionTokenLive2
        else
            umsService.getLive2Token()

    override val htmlTempToken get() = passOrUmsToken(pas.htmlTempToken, TokenInfo.HTML5_GAMEPLAY_TOKEN)

    override val cashierPassToken get() = passOrUmsToken(pas.cashierTempToken, TokenInfo.CASINO_CASHIER_TOKEN)

    override val webChatTempToken get() = passOrUmsToken(pas.webChatTempToken, TokenInfo.WEB_CHAT_TOKEN)

    /**
     * With PAS off there is no PAS session: the token is the UMS temporary token of the same
     * system, as for Live2.
     */
    private fun passOrUmsToken(passToken: Single<String>, @TokenInfo.TokenType tokenType: String): Single<String> =
        if (isPassEnabled()) passToken else umsService.getTempToken(tokenType)

    /**
     * Each read builds a new chain. BUFFER keeps every state while the main thread catches up, and
     * the BehaviorSubject replays the latest state to each new subscriber.
     */
    override val userStateObservable: Observable<UserState> get() {
        return userStateEventSubject
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
    }

    /**
     * Before anything has been emitted (no subscribe() or balance event yet), a state is built on
     * the spot from repository user info but not published.
     */
    override val userState: UserState get() {
        return userStateEventSubject.value?:createUserState(repository.getUserInfo())
    }

    /**
     * With LATEST, once observeOn's buffer is full older pending events are dropped in favour of
     * the newest, so bursts of events may reach the UI thinned out.
     */
    override val loginEventObservable: Observable<LoginEvent> get() {
        return loginEventSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
    }

    override val playerInfoObservable: Observable<GetPlayerInfoData> get() {
        return playerInfoDataPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    override val gameBalanceStateObservable: Observable<BalanceState> get() {
        return balanceManager.getGameBalanceStateObservable()
    }

    override val totalBalanceObservable: Observable<Long> get() {
        return balanceManager.totalBalanceObservable
    }

    /**
     * Each login path replaces the backing field with a Single.defer over
     * umsService.getNonIdToken, so the UMS call runs at each subscription. While userState reports
     * logged out, the getter returns a Single of an empty string instead of that field.
     */
    override var nonIdToken: Single<String> = Single.just("")
        get() {
        return if (userState.isLoggedIn) field else Single.just("")
    }

    /**
     * Read anew on each call, and read at chain-assembly time inside the login methods, so a
     * config change affects only chains built afterwards.
     */
    private fun isPassEnabled(): Boolean {
        return repository.getLicenseeEnvironmentConfig().isPassEnabled
    }

    /**
     * Login methods set fields on the returned object. loginByExternalToken, loginWithCookies and
     * others read it again through this method when building later steps rather than keeping a
     * local copy.
     */
    private fun getLoginCredentials(): LoginCredentials {
        return repository.getUserInfo().loginCredentials
    }

    /**
     * Runs on every connect and re-subscribe event. It fetches authService, registers both logout
     * notification handlers, republishes the user state, and subscribes the balance and regulation
     * managers to the current network manager.
     */
    private fun subscribe() {
        val networkManager = network.networkManager
        authService = networkManager.getServiceImplementation(IAuthenticationService::class.java)
        networkManager.registerEventHandler(logoutNotificationHandler, LogoutNotification::class.java)
        networkManager.registerEventHandler(umsLogoutNotificationIEventHandler, UMSGW_UMSLogoutNotification::class.java)

        // Republishing here lets observers see the current state after a reconnect even if no
        // balance change follows.
        userStateEventSubject.onNext(createUserState(repository.getUserInfo()))

        balanceManager.subscribe(networkManager)
        regulationManager.subscribe(networkManager)

        // KRiseHelper receives the user state subject only when the KRise feature flag is on.
        if (repository.getFeatureConfig().isKriseEnabled) {
            KRiseHelper.setUserStateSubject(userStateEventSubject)
        }
    }

    /**
     * Password login. It sets name and password, clears passToken and merges the custom tokens
     * into the current credentials, then runs the PAS or UMS flow followed by the shared
     * post-login steps.
     */
    override fun login(userName: String, password: String, customTokens: Map<String, String>) {

        val loginCredentials = getLoginCredentials().also {
            it.loginName = userName
            it.password = password
            it.passToken = ""
            it.addCustomTokens(customTokens.toMutableMap())
        }

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        // Replaced before the login result is known; getNonIdToken runs only when someone
        // subscribes to nonIdToken.
        nonIdToken = Single.defer { umsService.getNonIdToken(loginCredentials) }

        // process logging into system
        val loginAction = network.checkNetworkConnection()
            .andThen(// fire network connection check
                if (isPassEnabled())
                    loginWithPAS(loginCredentials)    // login with PAS and token exchange
                else
                    loginWithoutPAS(loginCredentials) // login into UMS with PAS disabled
            )
            .subscribeOn(Schedulers.io()) // dump to Schedulers.io() thread

        // start process of checking updates
        checkForceUpdate(loginAction)                                                       // wait till process above finish
            .andThen(getUrls.loadPredefinedUrls())
            .andThen(// wait till URls received
                if (repository.getFeatureConfig().isLeaderboardsEnabled) // if leaderboards enabled
                    Completable.fromSingle(umsService.getServerTimeOffset()) // check time diff between client and server
                else
                    Completable.complete() // ignore otherwise
            )
            .doOnComplete(killGameSessions)
            /*
                receive list of BrokenGames (if exists),
                passed on to loginResponseAction
             */
            .andThen(userGameService.getBrokenGames(true))
            .flatMap(getKriseGames)
            .subscribe(Consumer<BrokenGamesInfo> { loginResponseAction.invoke(it, false) }, exceptionAction)
    }

    /**
     * A synchronous pass-through to pas that returns its GeocomplyResponseMessage directly, with
     * no PAS-enabled check.
     */
    override fun sendValidateLocation(
        longitude: Double?,
        latitude: Double?,
        error: Int?,
        transactionId: String?,
        geopacket: String?
    ): GeocomplyResponseMessage {
        return pas.sendValidateLocation(longitude, latitude, error, transactionId, geopacket)
    }

    /**
     * Emits Loading, then on Facebook success delegates to loginByExternalToken with the returned
     * user name and session token, which emits Loading again. On failure it emits Error with the
     * throwable's localized message, or an empty text when there is none.
     */
    override fun loginViaFacebook(activity: Activity) {
        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        facebook!!.doLogin(activity).subscribe(Action1 {
            loginByExternalToken(
                it.userName,
                it.sessionToken,
                HashMap()
            )
        },
            Action1 {
                loginEventSubject.onNext(LoginEvent(LoginState.Error, it.localizedMessage ?: ""))
            })
    }

    /**
     * RxBridge turns the registration observable from doRegistration into a Single for the caller
     * to subscribe to.
     */
    override fun facebookRegistration(activity: Activity): Single<Facebook.FacebookLoginResult> {
        return RxBridge.create(facebook!!.doRegistration(activity))
    }

    /**
     * Temp-token login: the password is cleared and the token is stored as umsAuthToken. With PAS
     * on, loginWithPAS already covers auth tokens, casino login, player info and the JSON reload,
     * so each !isPassEnabled() guard below is an immediate Completable.complete(). Unlike login(),
     * there is no leaderboard server-time step.
     */
    override fun loginByTempToken(userName: String, token: String, customTokens: Map<String, String>) {

        val loginCredentials = getLoginCredentials().also {
            it.loginName = userName
            it.password = ""
            it.umsAuthToken = token
            it.addCustomTokens(customTokens.toMutableMap())
        }

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        nonIdToken = Single.defer { umsService.getNonIdToken(loginCredentials) }

        // process logging into system
        val loginAction = network.checkNetworkConnection()
            .andThen(// fire network connection check
                if (isPassEnabled())
                    loginWithPAS(loginCredentials)    // login with PAS and token exchange
                else // if pas is disabled
                    umsService.loginWithTempToken(loginCredentials) // login into UMS with the temp token
            )
            .andThen(if (!isPassEnabled()) umsService.getAuthToken(loginCredentials) else Completable.complete())
            .andThen(if (!isPassEnabled()) loginToCasinoWithToken(loginCredentials) else Completable.complete())
            .andThen(if (!isPassEnabled()) updatePlayerInfo() else Completable.complete())
            .andThen(if (!isPassEnabled()) middleLayer.reloadExternalJsonCompletable() else Completable.complete()) // reload external json if pas is disabled
            .subscribeOn(Schedulers.io()) // dump to Schedulers.io() thread

        // start process of checking updates
        checkForceUpdate(loginAction)        // wait till process above finish
            .andThen(getUrls.loadPredefinedUrls())
            .doOnComplete(killGameSessions)
            /*
                receive list of BrokenGames (if exists),
                passed on to loginResponseAction
             */
            .andThen(userGameService.getBrokenGames(true))
            .flatMap(getKriseGames)
            .subscribe(Consumer<BrokenGamesInfo> { loginResponseAction.invoke(it, false) }, exceptionAction)
    }

    /**
     * External-token login. The credentials are updated in place, then the UMS branch passes
     * externalToken to umsService.loginByExternalToken and repeats the guarded steps used by
     * loginByTempToken.
     */
    override fun loginByExternalToken(userName: String, externalToken: String, customTokens: Map<String, String>) {

        getLoginCredentials().let {
            it.loginName = userName
            it.externalToken = externalToken
            it.addCustomTokens(customTokens.toMutableMap())
        }

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        // Credentials are fetched when nonIdToken is subscribed, so it reflects whatever the
        // credentials hold at that time.
        nonIdToken = Single.defer { umsService.getNonIdToken(getLoginCredentials()) }

        // process logging into system
        val loginAction = network.checkNetworkConnection()
            .andThen(// fire network connection check
                if (isPassEnabled())
                    loginWithPAS(getLoginCredentials())    // login with PAS and token exchange
                else // if pas is disabled
                    umsService.loginByExternalToken(getLoginCredentials(), externalToken) // login into UMS with the external token
            )
            .andThen(if (!isPassEnabled()) umsService.getAuthToken(getLoginCredentials()) else Completable.complete())
            .andThen(if (!isPassEnabled()) loginToCasinoWithToken(getLoginCredentials()) else Completable.complete())
            .andThen(if (!isPassEnabled()) updatePlayerInfo() else Completable.complete())
            .andThen(if (!isPassEnabled()) middleLayer.reloadExternalJsonCompletable() else Completable.complete()) // reload external json if pas is disabled
            .subscribeOn(Schedulers.io()) // dump to Schedulers.io() thread

        // start process of checking updates
        checkForceUpdate(loginAction)       // wait till process above finish
            .andThen(getUrls.loadPredefinedUrls())
            .doOnComplete(killGameSessions)
            /*
                receive list of BrokenGames (if exists),
                passed on to loginResponseAction
             */
            .andThen(userGameService.getBrokenGames(true))
            .flatMap(getKriseGames)
            .subscribe(Consumer<BrokenGamesInfo> { loginResponseAction.invoke(it, false) }, exceptionAction)
    }

    /**
     * Cookie login skips the forced-update check, predefined URLs and game-session kill used by
     * the other login paths. It always goes through the PAS-based loginWithCookies helper,
     * whatever isPassEnabled() returns.
     */
    override fun loginWithCookies(userName: String, customTokens: Map<String, String>) {
        val loginCredentials = getLoginCredentials().also {
            it.loginName = userName
            it.addCustomTokens(customTokens.toMutableMap())
        }

        nonIdToken = Single.defer { umsService.getNonIdToken(getLoginCredentials()) }

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        // process logging into system
        network.checkNetworkConnection()                                        // fire network connection check
            .andThen(loginWithCookies(loginCredentials))       // login with tokens from cookies
            .andThen(userGameService.getBrokenGames(true))      // get list of broken games on backend
            .flatMap(getKriseGames)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { loginResponseAction.invoke(it, false) },
                exceptionAction
            )
    }

    /**
     * Resumes login after terms and conditions, using the credentials left from the interrupted
     * attempt and with no network check first. It is also called directly by
     * handleTermsAndConditionsExceptions when the licensee skips the dialog.
     */
    override fun acceptTermsAndConditions() {
        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        val currentLoginCredentials = getLoginCredentials()

        nonIdToken = Single.defer { umsService.getNonIdToken(getLoginCredentials()) }

        // process logging into system
        val loginAction = (if (isPassEnabled())
            acceptTermsAndConditionsWithPAS(currentLoginCredentials)     // accept updated terms and conditions using PAS, if enabled
        else
            acceptTermsAndConditionsWithoutPAS(currentLoginCredentials)) // accept updated terms and conditions w/o PAS
            .subscribeOn(Schedulers.io())                                        // dump to Schedulers.io() thread

        // start process of checking updates
        checkForceUpdate(loginAction)                                        // wait till process above finish
            .andThen(getUrls.loadPredefinedUrls())
            .andThen(userGameService.getBrokenGames(true))   // get list of broken games on backend
            .flatMap(getKriseGames)
            .subscribe(
                { loginResponseAction.invoke(it, false) },
                exceptionAction
            )
    }

    /**
     * Returns the UMS Completable untouched; nothing runs until the caller subscribes.
     */
    override fun restoreUsername(dateOfBirth: String, email: String): Completable {
        return umsService.restoreUsername(dateOfBirth, email)
    }

    /**
     * Stores the user name, emits Loading and calls pas.forgotPassword whatever the PAS flag says.
     * Success emits ForgotPasswordSuccessResponse, and failures go through handleException.
     */
    override fun forgotPassword(userName: String, dateOfBirth: String, email: String) {
        getLoginCredentials().loginName = userName

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        pas.forgotPassword(userName, dateOfBirth, email)
            .subscribeOn(Schedulers.io())
            .subscribe(forgotPasswordAction, exceptionAction)
    }

    /**
     * The new password is written into the credentials before the request. The chain then
     * re-authenticates with the same PAS steps as loginWithPAS, and reLoginWithoutPAS later uses
     * the new password.
     */
    override fun changePassword(oldPassword: String, newPassword: String) {
        val currentLoginCredentials = getLoginCredentials()
        currentLoginCredentials.password = newPassword

        loginEventSubject.onNext(LoginEvent(LoginState.Loading))

        nonIdToken = Single.defer { umsService.getNonIdToken(getLoginCredentials()) }

        val updatePasswordAction = pas.changePassword(currentLoginCredentials.loginName, oldPassword, newPassword)
            .andThen(pas.getAuthTokens(currentLoginCredentials))
            .andThen(loginToCasinoWithToken(currentLoginCredentials))
            .andThen(umsService.loginWithTempToken(currentLoginCredentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
            .subscribeOn(Schedulers.io())
        checkForceUpdate(updatePasswordAction)
            .andThen(getUrls.loadPredefinedUrls())
            .andThen(userGameService.getBrokenGames(true))
            .flatMap(getKriseGames)
            .subscribe(
                { loginResponseAction.invoke(it, false) },
                exceptionAction
            )
    }

    /**
     * The logged-in flag is captured first because logout(true) marks the user logged out before
     * it completes. Without the capture, the check after completion would always be false.
     */
    override fun forceLogout() {
        val isLoggedIn = repository.getUserInfo().isLoggedIn()
        logout(true).subscribe(Action {
            if (isLoggedIn) {
                switchStateToLoggedOut()
            }
        })
    }

    /**
     * Does nothing for a logged-out user. Otherwise it sends on_logout, marks the user logged out,
     * notifies the tracker and the optional beforeLogoutCallback, then picks a backend or local
     * logout.
     */
    override fun logout(force: Boolean): Completable {

        return if (repository.getUserInfo().isLoggedIn()) {

            analytics.sendEvent(Events.just("on_logout"))
            // Because the flag is cleared here, switchStateToLoggedOut later finds isLoggedIn()
            // false and does not send on_logout a second time.
            repository.getUserInfo().setLoggedOut()
            middleLayer.analytics.tracker.onLogout()

            beforeLogoutCallback?.onBeforeLogout()

            // The offline branch is wrapped in Completable.fromAction, so its PAS logout and local
            // reset run only when the returned Completable is subscribed.
            if (network.isConnected) {
                backendLogout()
            } else {
                // no connection, so log out locally
                Completable.fromAction {
                    if (isPassEnabled()) pas.logout().subscribe()
                    switchStateToLoggedOut()
                }
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * The backend, PAS and external-auth logout calls are fire-and-forget subscriptions.
     * Completion of the returned Completable is then decided by BackendLogoutCompletableSource.
     */
    internal fun backendLogout(): Completable {
        return Completable.fromAction {
            // backendLogout passes LOGOUT_CLOSE_THIS_SESSION_TYPE, and the safe call skips the
            // request while authService is still null.
            authService?.logout(LOGOUT_CLOSE_THIS_SESSION_TYPE)
            if (isPassEnabled()) pas.logout().subscribe()
            externalAuthService.logout().subscribe()
        }.andThen(BackendLogoutCompletableSource(this))
    }

    /**
     * Resets all local session state. User info is marked logged out and credentials reset before
     * the UserState is emitted, so createUserState reports logged out. LoggedOut is emitted after
     * that state, and the login timer set at login is cleared.
     */
    internal fun switchStateToLoggedOut() {
        val userInfo = repository.getUserInfo()
        // on_logout is sent here only when the caller has not already cleared the flag, as
        // logout() does.
        if (userInfo.isLoggedIn()) {
            analytics.sendEvent(Events.just("on_logout"))
        }
        userInfo.setLoggedOut()
        getLoginCredentials().reset()
        statistics.onSessionEnd()
        cookies.clear()
        if (isPassEnabled()) pas.logout().subscribe()
        regulationManager.onLogout()
        userStateEventSubject.onNext(createUserState(userInfo))
        loginEventSubject.onNext(LoginEvent(LoginState.LoggedOut))
        balanceManager.onLogout()
        fingerprintLogin.resetFingerprintState()
        settings.setLoginTimer("")
        middleLayer.onLogout()
    }

    /**
     * Returns the chain instead of subscribing, and emits no Loading event and runs no network
     * check. On success loginResponseAction runs with isReLogin true, so lastUserSessionStartTime
     * is kept. doOnError routes failures to handleException and still passes them on to the
     * subscriber.
     */
    override fun reLogin(): Completable {

        val currentLoginCredentials = getLoginCredentials()

        nonIdToken = Single.defer { umsService.getNonIdToken(getLoginCredentials()) }

        val reLoginAction = (if (isPassEnabled())
            reLoginWithPAS(currentLoginCredentials)
        else
            reLoginWithoutPAS(currentLoginCredentials))

        return checkForceUpdate(reLoginAction)
            .andThen(getUrls.loadPredefinedUrls())
            .andThen(userGameService.getBrokenGames(true))
            .flatMap(getKriseGames)
            .doOnSuccess(
                Consumer<BrokenGamesInfo> { loginResponseAction.invoke(it, true) }
            ).doOnError(exceptionAction)
            .ignoreElement().subscribeOn(Schedulers.io())
    }

    /**
     * Uses the UMS client IAuthenticationService rather than the authService field, and asks only
     * for the licensee's default balance type. It returns nothing and does nothing while logged
     * out.
     */
    override fun getRealGameBalance() {
        if (userState.isLoggedIn) {
            val currentUserBalanceTypes = ArrayList<String>()
            val defaultBalanceType = repository.getLicenseeSettings().defaultBalanceType
            currentUserBalanceTypes.add(defaultBalanceType)
            network.networkManager.getServiceImplementation(
                com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService::class.java
            ).getDynamicBalances(currentUserBalanceTypes)
        }
    }

    override fun formatMoney(cents: Long): String {
        return balanceManager.formatMoney(cents)
    }

    /**
     * Every entry whose name equals FACEBOOK_SDK ignoring case sets the application id and
     * initializes the SDK; with several matches the last id set wins. Matching entries need
     * non-null name and id.
     */
    override fun initSdks(sdkConfig: LicenseeSdkConfig) {
        for (config in sdkConfig.values) {
            if (FACEBOOK_SDK.equals(config.name!!, ignoreCase = true)) {
                FacebookSdk.setApplicationId(config.id!!)
                FacebookSdk.sdkInitialize(context.applicationContext)
            }
        }
    }

    /**
     * Forwards activity results so a pending Facebook login or registration can complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebook?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * PAS login sends name, password, UMS auth token, external token and the device-print black
     * box. The black box is taken when the chain is built. Token exchange, casino login, UMS
     * temp-token login, player info and the JSON reload then run in order.
     */
    private fun loginWithPAS(credentials: LoginCredentials): Completable {
        return pas.login(
            credentials.loginName,
            credentials.password,
            credentials.umsAuthToken,
            credentials.externalToken,
            devicePrint.getBlackBox()
        )
            .andThen(pas.getAuthTokens(credentials))
            .andThen(loginToCasinoWithToken(credentials))
            .andThen(umsService.loginWithTempToken(credentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
    }

    /**
     * UMS-only login: a password login, then an auth token and casino login. It has no UMS
     * temp-token step, unlike the PAS flow.
     */
    private fun loginWithoutPAS(credentials: LoginCredentials): Completable {
        return umsService.loginWithPassword(credentials)
            .andThen(umsService.getAuthToken(credentials))
            .andThen(loginToCasinoWithToken(credentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
    }

    /**
     * The PAS cookie flag is set when the chain is built, before the network check runs.
     * Completable.defer delays creating getAuthTokens until subscription.
     */
    private fun loginWithCookies(credentials: LoginCredentials): Completable {
        pas.setLoginWithCookies(true)
        return Completable.defer { pas.getAuthTokens(credentials) }
            .andThen(loginToCasinoWithToken(credentials))
            .andThen(umsService.loginWithTempToken(credentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
    }

    /**
     * Same steps as reLoginWithPAS, preceded by the PAS terms acceptance.
     */
    private fun acceptTermsAndConditionsWithPAS(credentials: LoginCredentials): Completable {
        return pas.acceptTermsAndConditions()
            .andThen(pas.getAuthTokens(credentials))
            .andThen(loginToCasinoWithToken(credentials))
            .andThen(umsService.loginWithTempToken(credentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
    }

    /**
     * UMS-only acceptance stops after casino login; it does not refresh player info or reload
     * external JSON.
     */
    private fun acceptTermsAndConditionsWithoutPAS(credentials: LoginCredentials): Completable {
        // Needs a non-null tcVersionReference in user info, which
        // handleTermsAndConditionsExceptions stores before showing the dialog.
        return umsService.acceptTermsAndConditions(credentials, repository.getUserInfo().tcVersionReference!!)
            .andThen(umsService.getAuthToken(credentials))
            .andThen(loginToCasinoWithToken(credentials))
    }

    private fun reLoginWithPAS(credentials: LoginCredentials): Completable {
        return pas.getAuthTokens(credentials)
            .andThen(loginToCasinoWithToken(credentials))
            .andThen(umsService.loginWithTempToken(credentials))
            .andThen(updatePlayerInfo())
            .andThen(middleLayer.reloadExternalJsonCompletable())
    }

    /**
     * Re-login without PAS repeats the full password login, so the credentials must still hold the
     * password.
     */
    private fun reLoginWithoutPAS(credentials: LoginCredentials): Completable {
        return loginWithoutPAS(credentials)
    }

    /**
     * Maps login failures to LoginEvents. T&C exceptions go to the dialog or auto-accept. PAS
     * messages are pushed to pasLoginMessagesObservable, then reLogin runs. IOException and
     * UmsNoConnectionException give the no-internet text plus failed_login. Force update and
     * GamStop exclusion use their own states, falling back to the class name when the message is
     * null. Anything else shows its message, or the generic text when empty, and also sends
     * failed_login.
     */
    private fun handleException(throwable: Throwable) {
        if (throwable is TermsAndConditionsException) {
            handleTermsAndConditionsExceptions(throwable)
        } else if (throwable is PasMessagesException) {
            for (msg in throwable.messages) {
                umsService.pasLoginMessagesObservable.onNext(msg)
            }
            resumeLogin()
        } else if (throwable is ChangePasswordException) {
            loginEventSubject.onNext(LoginEvent(LoginState.NeedToResetPassword, throwable.message))
        } else if (throwable is IOException || throwable is UmsNoConnectionException) {
            loginEventSubject.onNext(LoginEvent(LoginState.Error, I18N.get("LOBBY_NO_INTERNET_MESSAGE")))
            analytics.sendEvent(Events.just("failed_login"))
        } else if (throwable is UpdateManager.ForceUpdateAvailableException) {
            loginEventSubject.onNext(LoginEvent(LoginState.ForceUpdate, throwable.message ?: "UpdateManager.ForceUpdateAvailableException"))
        } else if (throwable is GamStopSelfExcludedException) {
            loginEventSubject.onNext(LoginEvent(LoginState.GamStopSelfExcluded, throwable.message ?: "GamStopSelfExcludedException"))
        } else {
            val errorMsg = if (TextUtils.isEmpty(throwable.message)) I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE") else throwable.message
            loginEventSubject.onNext(LoginEvent(LoginState.Error, errorMsg ?: "error"))
            analytics.sendEvent(Events.just("failed_login"))
        }
    }

    /**
     * reLogin's doOnError already passes failures back through handleException, so this
     * subscription only starts the chain.
     */
    private fun resumeLogin() {
        reLogin().subscribe()
    }

    /**
     * When the licensee skips the dialog, terms are accepted at once. Otherwise the version
     * reference is stored for acceptTermsAndConditionsWithoutPAS, and the URL is emitted with
     * ShowTermsAndConditions so the UI can display it.
     */
    private fun handleTermsAndConditionsExceptions(tcException: TermsAndConditionsException) {
        if (repository.getConfigs().licenseeSettings.isSkipTermsAndConditionsDialog) {
            acceptTermsAndConditions()
        } else {
            repository.getUserInfo().tcVersionReference = tcException.versionReference
            loginEventSubject.onNext(LoginEvent(LoginState.ShowTermsAndConditions, tcException.url))
        }
    }

    /**
     * Deferred so LoginToCasinoWithTokenCallable runs only at subscription, after the preceding
     * steps in the chain have completed.
     */
    private fun loginToCasinoWithToken(credentials: LoginCredentials): Completable {
        return Completable.defer(LoginToCasinoWithTokenCallable(this, credentials))
    }

    /**
     * Single.create runs a fresh LoginToCasinoWithTokenOnSubscribe for each subscription.
     */
    internal fun loginToCasinoWithToken(networkManager: NCNetworkManager, authenticationService: IAuthenticationService, userName: String, sessionToken: String): Single<LoginResponse> {
        return Single.create(LoginToCasinoWithTokenOnSubscribe(this, networkManager, authenticationService, userName, sessionToken))
    }

    /**
     * Only the pair of code 20001 and ERROR_ALREADY_LOGIN is replaced by the generic localized
     * message; any other pair is returned unchanged. For example, (20001, "ERR_ALREADY_LOGIN")
     * gives the generic text, while (20001, "X") gives "X".
     */
    internal fun getErrorMessage(errorCode: Int, errorMessage: String): String? {
        if (errorCode == 20001 && ERROR_ALREADY_LOGIN == errorMessage) {
            return I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE")
        }
        return errorMessage
    }

    /**
     * Arguments are positional, so their order must match statCollect's parameters. Device values
     * come from AndroidUtils, Runtime and Build, the rest are fixed values, and the time is
     * Date().toString() in the default time zone.
     */
    internal fun sendStats(service: IAuthenticationService) {
        val totalMemory = AndroidUtils.getTotalMemoryInMb()
        val freeMemory = AndroidUtils.getFreeMemoryInMb()
        val resolution = AndroidUtils.getResolution(context)
        val version = AndroidUtils.getVersionName(context)
        service.statCollect(
            "none",
            Runtime.getRuntime().availableProcessors(),
            "",
            "",
            "Mobile Native Android",
            0,
            totalMemory,
            freeMemory,
            "",
            "",
            "Android Webview",
            "",
            0,
            Build.VERSION.RELEASE,
            resolution,
            version,
            Date().toString(),
            "",
            0,
            ""
        )

    }

    /**
     * Deferred so UpdatePlayerInfoCallable runs at subscription, after login and casino login have
     * completed.
     */
    private fun updatePlayerInfo(): Completable {
        return Completable.defer(UpdatePlayerInfoCallable(this))
    }

    /**
     * Sends one analytics event per non-null player-info field, with the field's value filled into
     * that event's placeholder.
     */
    internal fun sendPlayerInfoDataBasedEvents(getPlayerInfoData: GetPlayerInfoData) {
        sendEventIfValueNotNull("player_info_advertiser", "{advertiser}", getPlayerInfoData.advertiser)
        sendEventIfValueNotNull("player_info_banner_id", "{bannerId}", getPlayerInfoData.bannerId)
        sendEventIfValueNotNull("player_info_client_type", "{clientType}", getPlayerInfoData.clientType)
        sendEventIfValueNotNull("player_info_currency", "{currency}", getPlayerInfoData.currency)
        sendEventIfValueNotNull("player_info_frozen", "{frozen}", getPlayerInfoData.frozen)
        // Failures while converting isInternalPlayer to text are logged and only this event is
        // skipped.
        try {
            sendEventIfValueNotNull("player_info_is_internal_player", "{isInternalPlayer}", getPlayerInfoData.isInternalPlayer.toString())
        } catch (t: Exception) {
            Logger.e(t)
        }
        sendEventIfValueNotNull("player_info_language", "{language}", getPlayerInfoData.language)
        sendEventIfValueNotNull("player_info_mark_email_verified", "{markEmailVerified}", getPlayerInfoData.markEmailVerified)
        sendEventIfValueNotNull("player_info_no_bonus", "{noBonus}", getPlayerInfoData.noBonus)
        sendEventIfValueNotNull("player_info_sex", "{sex}", getPlayerInfoData.sex)
        // The signup date is parsed with the default locale and sent as epoch milliseconds. A
        // parse failure, a null date or a null result is logged and skips only this event.
        try {
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.FFF", Locale.getDefault())
            val date = sdf.parse(getPlayerInfoData.signupDate)
            sendEventIfValueNotNull("player_info_signup_date", "{signupDate}", date!!.time.toString())
        } catch (e: Exception) {
            Logger.e("Signup date is in wrong format. Expected : yyyy-mm-dd HH:MM:SS.FFF but got " + getPlayerInfoData.signupDate)
            Logger.e(e)
        }

        sendEventIfValueNotNull("player_info_suspended", "{suspended}", getPlayerInfoData.suspended)
        sendEventIfValueNotNull("player_info_tc_version", "{tcVersion}", getPlayerInfoData.tcVersion)
        sendEventIfValueNotNull("player_info_vip_level", "{vipLevel}", getPlayerInfoData.vipLevel)
        sendEventIfValueNotNull("player_info_want_mail", "{wantMail}", getPlayerInfoData.wantMail)
        sendEventIfValueNotNull("player_info_custom_01", "{custom01}", getPlayerInfoData.custom01)
        sendEventIfValueNotNull("player_info_custom_02", "{custom02}", getPlayerInfoData.custom02)
        sendEventIfValueNotNull("player_info_custom_03", "{custom03}", getPlayerInfoData.custom03)
        sendEventIfValueNotNull("player_info_custom_04", "{custom04}", getPlayerInfoData.custom04)
        sendEventIfValueNotNull("player_info_custom_05", "{custom05}", getPlayerInfoData.custom05)
        sendEventIfValueNotNull("player_info_custom_06", "{custom06}", getPlayerInfoData.custom06)
        sendEventIfValueNotNull("player_info_custom_07", "{custom07}", getPlayerInfoData.custom07)
        sendEventIfValueNotNull("player_info_custom_08", "{custom08}", getPlayerInfoData.custom08)
    }

    /**
     * Null values send nothing.
     */
    private fun sendEventIfValueNotNull(eventAction: String, eventPlaceholder: String, placeholderValue: String?) {
        if (placeholderValue != null) {
            analytics.sendEvent(Events.just(eventAction).withPlaceholder(eventPlaceholder, placeholderValue))
        }
    }

    /*
        After the login action completes, check whether a forced app update is required
     */
    private fun checkForceUpdate(loginAction: Completable): Completable {
        // Completable.defer creates checkAppVersion only after loginAction completes.
        // onErrorResumeNext wraps only the version check, so login errors skip
        // ForceUpdateErrorFunction and reach the subscriber directly.
        return loginAction.andThen(Completable.defer {
            updateManager
                .checkAppVersion()
                .onErrorResumeNext(ForceUpdateErrorFunction)
        })
    }

    companion object {

        /**
         * Compared with SDK config names ignoring case in initSdks.
         */
        private const val FACEBOOK_SDK = "Facebook"

        const val LOGOUT_CLOSE_THIS_SESSION_TYPE = 0
        const val LOGOUT_CLOSE_ALL_SESSIONS_TYPE = 1

        /**
         * Matched against the server error message in getErrorMessage.
         */
        private const val ERROR_ALREADY_LOGIN = "ERR_ALREADY_LOGIN"
    }

    /**
     * Balances are read from balanceManager at call time. The second UserState argument is always
     * false here.
     */
    private fun createUserState(userInfo: UserInfo): UserState {
        return UserState(
            userInfo.isLoggedIn(),
            false,
            userInfo.loginCredentials.userName,
            userInfo.userId,
            balanceManager.totalBalance,
            balanceManager.splitBalances
        )
    }

    // variable that gets the data of broken (unfinished) games
    private val getKriseGames: Function<BrokenGamesInfo, SingleSource<BrokenGamesInfo>> =
        Function { brokenGamesInfo ->
            if (brokenGamesInfo is BrokenGames && brokenGamesInfo.games.isNotEmpty()) {
                // Non-empty broken games from the backend take precedence. KRise pending games are
                // fetched only when the backend returned none or another BrokenGamesInfo type.
                Single.just(brokenGamesInfo)
            } else {
                KRiseHelper.getKRisePendingGames(middleLayer).toSingle()
            }
        }

    // action on error
    private val exceptionAction: Consumer<Throwable> = Consumer { throwable ->
        handleException(throwable)
    }

    // action on successful forgot password request
    private val forgotPasswordAction = Action {
        // The same event is emitted whether or not PAS is enabled, since forgotPassword always
        // goes through pas.
        loginEventSubject.onNext(LoginEvent(LoginState.ForgotPasswordSuccessResponse))
    }

    // kill all game window sessions
    private val killGameSessions = Action { userGameService.killAllWindowSessions() }

    // action called after a successful login
    private val loginResponseAction = { brokenGamesInfo: BrokenGamesInfo, isReLogin: Boolean ->
        // current login credentials
        val loginCredentials = getLoginCredentials()

        // store login time
        settings.loginTimer = loginCredentials.loginTime

        // final settings of userInfo
        val userInfo = repository.getUserInfo().apply {
            // A re-login keeps the existing session start time; only a fresh login resets it.
            if (!isReLogin) {
                // record session start time
                this@UserServiceImpl.lastUserSessionStartTime = SystemClock.elapsedRealtime()
            }
            // Marked logged in before the UserState below is built, so observers see isLoggedIn
            // true together with the LoggedIn event.
            setLoggedIn()
            // The currency from the login credentials is copied into the balance info.
            balanceInfo.currencyId = loginCredentials.currencyId
        }

        // notify subscribers that user state changed
        userStateEventSubject.onNext(createUserState(userInfo))

        // notify that login finished, with broken games
        loginEventSubject.onNext(
            LoginEvent(
                LoginState.LoggedIn,
                userGameService.getFilteredBrokenGames(brokenGamesInfo),
                getLoginCredentials()
            )
        )
        analytics.sendEvent(Events.just("on_sign_in").withPlaceholder("{username}", loginCredentials.userName))

        statistics.onSessionStart(loginCredentials.loginName)
    }

    /**
     * Both handlers are created once per instance and registered again on every subscribe() call.
     */
    internal val logoutNotificationHandler: IEventHandler<LogoutNotification> =
        LogoutNotificationHandler(this)

    internal val umsLogoutNotificationIEventHandler: IEventHandler<UMSGW_UMSLogoutNotification> =
        UmsLogoutNotificationHandler(this)

    /**
     * Always read from pas, whatever isPassEnabled() returns.
     */
    override val flowId get() = pas.flowId

    /**
     * Does nothing unless the KRise feature flag is on.
     */
    override fun requestKRiseBalanceUpdate() {
        if (repository.getFeatureConfig().isKriseEnabled) {
            KRiseHelper.makeBalanceRequest(network)
        }
    }
}
