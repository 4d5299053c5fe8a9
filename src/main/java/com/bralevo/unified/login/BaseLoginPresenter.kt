/*
 * Drives a login screen by forwarding each credential style to the user service and then reacting
 * to the service's login event stream, updating progress, errors and dialogs on the view and
 * routing through the navigator. Subscriptions are made in onStart and collected in one
 * CompositeDisposable that onStop clears, so events reach the screen only between those calls.
 * Login events are subscribed only while the user is not yet logged in. After a LoggedIn event,
 * onLoginProcessed asks the popups manager to show pending popups. Its launch-game and
 * popups-shown signals then either start the chosen game or run the exit sequence, which picks the
 * post-login destination from the model.
 */
package com.bralevo.unified.login

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.weblogin.WebLoginModel
import io.reactivex.disposables.CompositeDisposable

/**
 * LeakingThis is suppressed because init hands this to fingerprintHelper during construction, so
 * any presenter call made from injectNavigator would reach a subclass whose own properties are not
 * yet initialized.
 */
@Suppress("LeakingThis")
open class BaseLoginPresenter<V : BaseLoginContract.View, N : BaseLoginContract.Navigator, M : BaseLoginContract.Model>(
        private val middleLayer: MiddleLayer,
        protected var fingerprintHelper: FingerprintHelper,
        view: V, navigator: N?,
        private val model: M,
        private val loginPopupsManager: LoginPopupsManager
) : HeaderPresenter<V, N>(view, navigator), BaseLoginContract.Presenter {

    /**
     * Holds every subscription made by this presenter; onStop clears rather than disposes it, so
     * the same container can accept new subscriptions on the next onStart.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Last state received from the login event stream; it starts as LoggedOut and only
     * setLoginState updates it.
     */
    protected var loginState: LoginState = LoginState.LoggedOut

    init {
        fingerprintHelper.injectNavigator(this)
    }

    override fun doLogin(userName: String, password: String, customTokens: Map<String, String>) {
        middleLayer.userService.login(userName, password, customTokens)
    }

    override fun doLoginByTempToken(userName: String, tempToken: String, customTokens: Map<String, String>) {
        middleLayer.userService.loginByTempToken(userName, tempToken, customTokens)
    }

    override fun doLoginByExternalToken(userName: String, externalToken: String, customTokens: Map<String, String>) {
        middleLayer.userService.loginByExternalToken(userName, externalToken, customTokens)
    }

    override fun doLoginByCookies(userName: String, customTokens: Map<String, String>) {
        middleLayer.userService.loginWithCookies(userName, customTokens)
    }

    override fun onStart() {
        super.onStart()
        subscribeToLoginPopupsEvents()
        fingerprintHelper.onStart()
        // When the user is already logged in at start, no login events are observed, so this
        // screen gets no progress or error updates from the service.
        if (!middleLayer.userService.userState.isLoggedIn) {
            subscribeToLoginEvents()
        }
    }

    private fun subscribeToLoginPopupsEvents() {
        // The model's analytics params are copied, or an empty map is used, so adding
        // "{game_source}" never changes the model's map; for example {a=1} with source "popup"
        // becomes {a=1, {game_source}=popup}, and pair.first becomes the game id.
        val launchGameDisposable = loginPopupsManager.launchGameListener()
                .subscribe { pair ->
                    val params = (model.analyticsParams?.toMutableMap() ?: mutableMapOf()).apply {
                        put("{game_source}", pair.second)
                    }
                    navigator?.run {
                        runGame(
                                LaunchGameParams(gameId = pair.first, analyticsParams = params)
                        )
                    }
                    navigator?.closeLoginScreen()
                }
        val loginPopupsShownDisposable = loginPopupsManager.loginPopupsShown()
                .subscribe {
                    view.close()
                    makeExitAction(skipBrokenGameCheck = true, skipKRiseGameCheck = true)
                }
        compositeDisposable.add(launchGameDisposable)
        compositeDisposable.add(loginPopupsShownDisposable)
    }

    override fun subscribeToLoginEvents() {
        val disposable = middleLayer.userService.loginEventObservable
                .distinctUntilChanged()
                .subscribe { loginEvent: LoginEvent ->
                    setLoginState(loginEvent)
                }
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    override fun forgotPasswordButtonClicked(userName: String) {
        navigator?.showForgotPasswordScreen(model.game, userName)
    }

    override fun registrationButtonClicked() {
        navigator?.showRegistration(model.game)
    }

    /**
     * Accepting keeps progress visible while the service continues the login; declining forces a
     * logout and hides progress.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        val userService = middleLayer.userService
        if (accept) {
            userService.acceptTermsAndConditions()
            view.setProgressIndicator(true)
        } else {
            userService.forceLogout()
            view.setProgressIndicator(false)
        }
    }

    /**
     * loginState is stored before the dispatch, so it reflects the event even for states that fall
     * into the ignored branch.
     */
    private fun setLoginState(loginEvent: LoginEvent) {
        loginState = loginEvent.loginState
        when (loginEvent.loginState) {
            LoginState.LoggedOut -> {
                navigator?.closeLoginScreen(false)
            }
            LoginState.Cancel -> {
                view.setProgressIndicator(false)
            }
            LoginState.LoggedIn -> {
                handleLoggedInState()
            }
            LoginState.Error -> {
                view.setProgressIndicator(false)
                view.showError(loginEvent.data)
            }
            LoginState.ShowTermsAndConditions -> {
                view.showTermsAndConditions(loginEvent.data)
            }
            LoginState.Loading -> {
                view.setProgressIndicator(true)
            }
            LoginState.NeedToResetPassword -> {
                view.setProgressIndicator(false)
                navigator?.showChangePasswordScreen(model.game)
            }
            LoginState.NameVerificationFail -> {
                view.setProgressIndicator(false)
                view.showNameVerificationFailDialog()
            }
            LoginState.GamStopSelfExcluded -> {
                view.setProgressIndicator(false)
                view.showGamStopSelfExcludedDialog(loginEvent.data)
                view.clearPassword()
            }
            LoginState.ForceUpdate -> {
                navigator?.navigateToForceUpdateScreen()
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onLoginProcessed() {
        middleLayer.fingerprintLogin.saveNativeLoginTimestampIfRequired()
        loginPopupsManager.showPendingPopups()
    }

    /**
     * The bonus messages and share dialog are requested first, even when the model keeps the user
     * on the page, in which case nothing else happens.
     */
    private fun makeExitAction(skipBrokenGameCheck: Boolean, skipKRiseGameCheck: Boolean) {
        navigator?.showBonusMessages()
        navigator?.showShareDialog()
        if (model.stayOnPageAfterLogin()) {
            return
        }
        // Cashier, account and home each return before closeLoginScreen and the menu action, so
        // the screen is left to those navigator calls; any other action requests the share dialog
        // again and falls through.
        model.action?.run {
            when (this) {
                Action.OpenCashier -> {
                    navigator?.showDeposit()
                    return
                }
                Action.OpenAccount -> {
                    navigator?.showMyAccount()
                    return
                }
                Action.Home -> {
                    navigator?.startMainScreen()
                    return
                }
                else -> {
                    navigator?.showShareDialog()
                }
            }
        }
        // With a game, a game tour takes precedence over launching; analytics default to an empty
        // map when the model has none.
        val game = model.game
        game?.let {
            view.enableAnimation(false)
            model.gameTour?.let {
                navigator?.startGameTour(it)
            } ?: run {
                navigator?.runGame(
                        LaunchGameParams(
                                gameId = game.id,
                                analyticsParams = model.analyticsParams ?: emptyMap(),
                                skipBrokenGameCheck = skipBrokenGameCheck,
                                skipKriseCheck = skipKRiseGameCheck
                        ).gameId(game.id)
                                .analyticParams(model.analyticsParams)
                                .skipBrokenGameCheck(skipBrokenGameCheck)
                                .skipKRiseCheck(skipKRiseGameCheck)
                )
            }
        }
        navigator?.closeLoginScreen()
        model.menuItemStyle?.let { style ->
            navigator?.fireMenuAction(style)
        }
    }

    override fun closeLogin() {
        navigator?.closeLoginScreen()
    }

    private fun handleLoggedInState() {
        val loginCredentials = middleLayer.repository.userInfo.loginCredentials
        val userName = loginCredentials.loginName
        val password = loginCredentials.password
        var externalToken = loginCredentials.externalToken
        val umsAuthToken = loginCredentials.umsAuthToken
        middleLayer.settings.savedUserName = userName
        // For a web login that uses cookies, the external token is treated as empty and the early
        // return below is never taken.
        val shouldSkipExternalToken = (model as? WebLoginModel)?.isLoginWithCookies ?: false
        if (shouldSkipExternalToken) {
            externalToken = EMPTY_EXTERNAL_TOKEN
        }
        if (model.stayOnPageAfterLogin()) {
            view.setProgressIndicator(false)
        }
        // Only when there is no password, external token or UMS token, and the login is not a
        // cookie login, does this return without showing progress; otherwise progress is turned on
        // after onLoginProcessed, overriding the hide done above for stay-on-page models.
        if (password.isBlank() && externalToken.isBlank() && umsAuthToken.isBlank() && !shouldSkipExternalToken) {
            onLoginProcessed()
            return
        }
        onLoginProcessed()
        view.setProgressIndicator(true)
    }

    override fun lockBackButton(isLocked: Boolean) {
        navigator?.lockBackButton(isLocked)
    }

    companion object {
        private var EMPTY_EXTERNAL_TOKEN = ""
    }
}
