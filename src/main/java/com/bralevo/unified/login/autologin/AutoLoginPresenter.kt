/*
 * Runs an automatic login screen. The host first supplies credentials, tokens and post-login
 * options through the setters. onCreate then starts a login through the user service unless the
 * model already holds a state other than LoggedOut, and onResume listens to login events and to
 * the popups manager. A LoggedIn event asks the popups manager to show pending popups, and only
 * after it reports them shown does processLogin leave this screen for a game, the deposit screen,
 * a redirect URL or the main screen. Both subscriptions live from onResume to onPause.
 */
package com.bralevo.unified.login.autologin

import android.text.TextUtils
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.ui.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import rx.Subscription

class AutoLoginPresenter(
        view:AutoLoginContract.View,
        navigator:AutoLoginContract.Navigator,
        private val middleLayer: MiddleLayer,
        private val model: AutoLoginContract.ViewModel,
        private val loginPopupsManager: LoginPopupsManager
) : BasePresenter<AutoLoginContract.View, AutoLoginContract.Navigator>(view, navigator),
        AutoLoginContract.Presenter {

    /**
     * Set in onResume and released in onPause, so onPause depends on onResume having run first.
     */
    private var loginEventSubscription: Subscription? = null
    /**
     * Holds the popups-shown subscription; clear() in onPause disposes it but keeps the container
     * usable for the next onResume.
     */
    private var compositeDisposable = CompositeDisposable()

    private var username: String? = null
    private var password: String? = null
    private var temptoken: String? = null
    private var externalToken: String? = null
    /**
     * Extra tokens sent with every login call; never null, because setTokens turns a null argument
     * into an empty map.
     */
    private var customTokens :HashMap<String, String> = hashMapOf()
    private var gameInfo : GameInfo? = null
    private var openCashier : Boolean = false
    private var redirectUrl : String? = null
    private var trackRegistration : Boolean = false

    override fun onCreate() {
        val userService = middleLayer.userService
        // A saved state other than LoggedOut means a login already ran or is running, for example
        // when the screen is rebuilt with the same model, so no second login starts.
        if (model.loginState == null || model.loginState == LoginState.LoggedOut) {
            // The first non-empty credential wins: password, then temp token, then external token,
            // and cookies otherwise; every branch needs setLoginData to have set a non-null
            // username.
            when {
                !TextUtils.isEmpty(password) -> userService.login(username!!, password!!, customTokens)
                !TextUtils.isEmpty(temptoken) -> userService.loginByTempToken(username!!, temptoken!!, customTokens)
                !TextUtils.isEmpty(externalToken) -> userService.loginByExternalToken(username!!, externalToken!!, customTokens)
                else -> userService.loginWithCookies(username!!,customTokens)
            }
        }
    }

    override fun onResume() {
        loginEventSubscription = RxBridge.create(middleLayer.userService.loginEventObservable)
                .subscribe{ loginEvent -> setLoginState(loginEvent) }

        subscribeToLoginPopupsEvents()
    }

    private fun subscribeToLoginPopupsEvents() {
        // Navigation waits for this emission, which follows the popups requested on LoggedIn, so
        // those popups appear before the screen is left.
        val disposable = loginPopupsManager.loginPopupsShown().subscribe({
            processLogin()
        })

        compositeDisposable.add(disposable)
    }


    override fun onPause() {
        loginEventSubscription!!.unsubscribe()
        compositeDisposable.clear()
    }

    override fun setLoginData(username: String?, password: String?, temptoken: String?, externalToken: String?) {
        this.username = username
        this.password = password
        this.temptoken = temptoken
        this.externalToken = externalToken
    }

    override fun setTokens(tokens: HashMap<String, String>?) {
        customTokens = tokens ?: hashMapOf()
    }

    override fun setGameInfo(gameInfo: GameInfo?) {
        this.gameInfo = gameInfo
    }

    /**
     * Declining logs the user out and closes the screen; accepting only shows progress, and the
     * result arrives later as a login event.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        val userService = middleLayer.userService
        if (accept) {
            userService.acceptTermsAndConditions()
            view.setProgressIndicator(true)
        } else {
            userService.forceLogout()
            navigator?.closeCurrentScreen()
        }
    }

    override fun setOpenCashier(openCashier: Boolean) {
        this.openCashier = openCashier
    }

    override fun setRedirectUrl(redirectUrl: String?) {
        this.redirectUrl = redirectUrl
    }

    override fun setTrackRegistration(trackRegistration: Boolean){
        this.trackRegistration = trackRegistration
    }

    private fun setLoginState(loginEvent: LoginEvent) {
        // The state is stored before reacting so that onCreate can skip a new login if the screen
        // is rebuilt with this model.
        model.loginState = loginEvent.loginState
        when (loginEvent.loginState) {
            LoginState.Loading -> view.setProgressIndicator(true)
            LoginState.LoggedIn -> {
                middleLayer.fingerprintLogin.saveNativeLoginTimestampIfRequired()
                loginPopupsManager.showPendingPopups()
            }
            // Error and LoggedOut both return to the main screen and then open the login screen.
            LoginState.Error -> { navigator?.goToMainScreen(); navigator?.showLogin() }
            LoginState.ShowTermsAndConditions -> view.showTermsAndConditions(loginEvent.data)
            LoginState.LoggedOut -> {
                navigator?.goToMainScreen()
                navigator?.showLogin()
            }
            LoginState.ForceUpdate -> { navigator?.navigateToForceUpdateScreen() }
            else -> {}
        }
    }

    private fun processLogin() {
        navigator?.removeAutoLoginScreen()

        // A game launch is requested first when game info is set, and the deposit, redirect or
        // main-screen navigation below still runs after it.
        gameInfo?.let {
            navigator?.runGame(LaunchGameParams(gameId = it.id))
        }

        if (openCashier) {
            navigator?.showDeposit()
        } else {
            // isNullOrEmpty covers both null and "", so either goes to the main screen.
            redirectUrl.let {
                if (it.isNullOrEmpty()) {
                    navigator?.goToMainScreen()
                } else {
                    navigator?.navigateToRedirectUrl(it)
                }
            }
        }

        // Uses the username given to setLoginData, which may be null.
        middleLayer.analytics.sendEvent(Events.just("autologin").withPlaceholder("{username}", username))

        // Sign-up tracking reads the name and advertiser from the stored user info, not from the
        // login data given to this presenter.
        if (trackRegistration) {
            val userInfo = middleLayer.repository.userInfo
            val userName = userInfo.loginCredentials.userName

            middleLayer.analytics.sendEvent(Events.just("on_sign_up")
                    .withPlaceholder("{username}", userName)
                    .withPlaceholder("{promoCode}", userInfo.advertiser))
        }
    }
}
