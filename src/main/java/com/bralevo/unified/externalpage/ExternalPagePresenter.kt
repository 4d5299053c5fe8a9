/*
 * Runs a screen that shows a web page. On resume it asks the model for a URL, then either loads it
 * in the view or hands it to the system browser, and it reacts to the page's navigation, load,
 * error and timeout callbacks. In onStart it registers command handlers with the model by command
 * name and removes them in onStop; these handlers do auto-login, analytics, closing, deep links
 * and page opening. Login state is tracked across resumes through lastLoginState and a login event
 * subscription that lives from onResume to onPause. Errors that arrive while paused are not shown;
 * hasResponse is reset instead, so the next resume requests the URL again.
 */
package com.bralevo.unified.externalpage

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.webkit.URLUtil

import com.google.gson.Gson
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.TrackerData
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.model.config.CallbackUrlsConfig
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.fa.FAHelper
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler
import com.bralevo.unified.commons.webkit.HtcmdMessage
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.login.LoginFragmentFactory
import com.bralevo.unified.login.autologin.AutoLoginExtras
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1

/**
 * reloadPageOnResumeAfterUserStateChanged decides whether a login or logout between two resumes is
 * enough on its own to request the URL again in onResume.
 */
class ExternalPagePresenter(
        view: ExternalPageContract.View,
        navigator: ExternalPageContract.Navigator,
        private val model: ExternalPageContract.Model,
        internal val middleLayer: MiddleLayer,
        private val reloadPageOnResumeAfterUserStateChanged: Boolean
) : HeaderPresenter<ExternalPageContract.View, ExternalPageContract.Navigator>(view, navigator), ExternalPageContract.Presenter, HtcmdCommandHandler {

    companion object {
        private val TAG = ExternalPagePresenter::class.java.simpleName

        const val HANDLED_SCHEMES = "(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*"
        /**
         * A URL matching this makes shouldOverrideUrlLoading return true with no other action, so
         * the web view does not load it.
         */
        const val IGNORE_SCHEMES = "(wvjbscheme:|file:).*"
        /**
         * Key looked up in the repository's URL config; its value is a substring that marks a
         * redirect caused by a lost session.
         */
        const val SESSION_DROP_DOWN_REDIRECT = "session_drop_down_redirect"

        /**
         * Query parameter name and value read by isOpenInBrowser; the value is compared ignoring
         * case, so "?openIn=Browser" also opens the browser.
         */
        private var OPEN_IN_PARAM = "openIn"
        private var BROWSER = "browser"
    }

    /**
     * Set by both onSuccess and onError. While it is false, onResume requests the URL again.
     * onRetryClicked and doIfViewResumedOrReset (when paused) set it back to false.
     */
    private var hasResponse = false
    private var requestUrlSubscription: Subscription? = null

    /**
     * Login state seen at the previous onResume; the current state is compared with it to detect a
     * login or logout between resumes. It starts false, so the first resume never counts as a
     * logout.
     */
    private var lastLoginState = false
    private var loginEventSubscription: Subscription? = null
    /**
     * Server time requests. In onPause each one that is still active is disposed.
     */
    internal val disposables: MutableList<Disposable> = ArrayList()
    /**
     * True from onResume until onPause; doIfViewResumedOrReset checks it before showing any
     * dialog.
     */
    private var isViewResumed: Boolean = false

    private val faHelper = FAHelper()
    /**
     * Read once at construction. Every showProgressView call in this class is guarded by this
     * flag; the hideProgressView calls are not.
     */
    private val showLoadingScreenOnLoading = middleLayer.repository.configs.licenseeSettings.isShowLoadingOnExternalWebPages
    /**
     * If the model forces an external browser or the URL carries openIn=browser, the screen closes
     * and the URL goes to the browser. Otherwise the view loads the URL, and the progress view is
     * hidden here only when loadUrl returns false.
     */
    private val onSuccess: Action1<String> = Action1 { url ->
        hasResponse = true
        if (model.openInExternalBrowser() || isOpenInBrowser(url)) {
            navigator.closeCurrentScreen()
            navigator.openUrlInBrowser(url)

        } else {
            if (!view.loadUrl(url)) {
                view.hideProgressView()
            }
        }
    }
    private val onError: Action1<Throwable> = Action1 { throwable ->
        hasResponse = true
        handleError(throwable, view)
    }

    /**
     * Only GetUrlsException is handled. NO_CONNECTION and URL_NOT_AVAILABLE each get their own
     * action, and every other error code goes through onWebViewError. A throwable of any other
     * type gets no visible reaction here.
     */
    internal fun handleError(throwable: Throwable, view: ExternalPageContract.View) {
        if (throwable is GetUrls.GetUrlsException) {
            val exception = throwable
            if (exception.error === GetUrls.Error.NO_CONNECTION) {
                doIfViewResumedOrReset(NoInternetAction(view))
            } else if (exception.error === GetUrls.Error.URL_NOT_AVAILABLE) {
                doIfViewResumedOrReset(UrlNotAvailableAction(view))
            } else {
                onWebViewError()
            }
        }
    }

    /**
     * Registered for "login" and "loginsuccess". backUrl is decoded and stored even when it is
     * null, which replaces any earlier value. If backUrl is non-empty or stayOnPage parses to 1,
     * the command is only stored for backButtonClicked or goToHomePage. With stayOnPage "abc",
     * toIntOrNull gives null, then 0, so the login runs now.
     */
    private val loginHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val backUrl = decodeUrl(command["backUrl"])
            model.backUrl = backUrl
            val stayOnPage = command["stayOnPage"]?.toIntOrNull() ?: 0

            if (!backUrl.isNullOrEmpty() || stayOnPage == 1) {
                model.storeLastLoginCommand(command)
                return
            }

            doLogin(command)
        }
    }

    /**
     * Logs in with registration tracking unless skipLogin is "true". toBoolean ignores case, so
     * "TRUE" skips the login, while "yes" or a missing parameter does not.
     */
    private val registrationSuccessHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            if (command["skipLogin"]?.toBoolean() != true) {
                doLogin(command, true)
            }
        }
    }

    /**
     * Registered under "close" alongside faHelper.
     */
    private val closeHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            navigator!!.closeCurrentScreen()
        }
    }

    /**
     * The command data takes precedence over the pageUrl parameter. A valid URL opens through
     * lobby.openUrl, and any other value is passed unchanged to openImsPage.
     */
    private val goToExternalPageHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val url = command.data ?: command["pageUrl"]!!
            if (URLUtil.isValidUrl(url)) {
                middleLayer.lobby.openUrl(view.activity, "", url, Bundle())
            } else {
                middleLayer.lobby.openImsPage(view.activity, "", url)
            }
        }
    }

    /**
     * If loginHandler stored a login command earlier, that login is performed now instead of going
     * to the main screen.
     */
    private val goToHomePageHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            if (model.lastLoginCommand() != null) {
                doLogin(model.lastLoginCommand()!!)
            } else {
                navigator.goToMainScreen()
            }
        }
    }

    /**
     * The action name is matched ignoring case. The amount and currency placeholders are filled
     * with empty strings, and any other action sends nothing.
     */
    private val depositHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val event: AnalyticsEvent? = when {
                "madeFirstDeposit".equals(command.action, true) -> Events.just("first_deposit_successful")
                "madeDeposit".equals(command.action, true) -> Events.just("deposit_successful")
                else -> null
            }
            event?.withPlaceholder("{amount}", "")?.withPlaceholder("{currency}", "")?.also(middleLayer.analytics::sendEvent)
        }
    }

    private val registrationCompletedHandler: HtcmdCommandHandler = RegistrationCompletedHandler(navigator)
    private val launchAppHandler: HtcmdCommandHandler = LaunchAppHandler(navigator)
    private val changeTitleHtcmdCommandHandler: HtcmdCommandHandler = ChangeTitleHtcmdCommandHandler(view::setTitle)
    /**
     * Sends an analytics event named by the "event" parameter, with all command parameters as
     * fields. If there is no "event" parameter, nothing is sent.
     */
    private val portalEventHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            command["event"]?.also { eventName ->
                AnalyticsEvent(eventName)
                        .withFields(command.getParams())
                        .let { middleLayer.analytics.sendEvent(it) }
            }
        }
    }
    private val openWebPageHandler: HtcmdCommandHandler = OpenWebPageHandler(this, view)
    private val onJSFacebookSuccess: Action1<String> = EvaluateJavascriptAction(view)
    private val onServerTimeSuccess: Consumer<ServerTimeOffsetInfo> = ServerTimeSuccessConsumer(view)
    private val onServerTimeError: Consumer<Throwable> = ServerTimeErrorConsumer(view)
    private val deepLinkHandler = HtcmdDeepLinkHandler(middleLayer.deepLinkNavigator)

    /**
     * The presenter itself handles "command". One handler can serve several names: loginHandler,
     * depositHandler and faHelper are each registered more than once. onStop unregisters by
     * instance, so any handler added here must also be listed there.
     */
    override fun onStart() {
        model.registerHtcmdCommandHandler("command", this)
        model.registerHtcmdCommandHandler("login", loginHandler)
        model.registerHtcmdCommandHandler("loginsuccess", loginHandler)
        model.registerHtcmdCommandHandler("registersuccess", registrationSuccessHandler)
        model.registerHtcmdCommandHandler("goToHomePage", goToHomePageHandler)
        model.registerHtcmdCommandHandler("madeDeposit", depositHandler)
        model.registerHtcmdCommandHandler("madeFirstDeposit", depositHandler)
        model.registerHtcmdCommandHandler("registrationCompleted", registrationCompletedHandler)
        model.registerHtcmdCommandHandler("launchApp", launchAppHandler)
        model.registerHtcmdCommandHandler("changeTitle", changeTitleHtcmdCommandHandler)
        model.registerHtcmdCommandHandler("deeplink", deepLinkHandler)
        model.registerHtcmdCommandHandler("portalEvent", portalEventHandler)
        model.registerHtcmdCommandHandler("close", faHelper)
        model.registerHtcmdCommandHandler("close", closeHandler)
        model.registerHtcmdCommandHandler("disableUI", faHelper)
        model.registerHtcmdCommandHandler("enableUI", faHelper)
        model.registerHtcmdCommandHandler("openWebPage", openWebPageHandler)
        model.registerHtcmdCommandHandler("goToExternalPage", goToExternalPageHandler)
    }

    /**
     * The URL is requested when there is no response yet, or when the login state changed and the
     * reload flag is set. For example, with lastLoginState false, loggedIn true and the flag set,
     * the page is fetched again even though it loaded before.
     */
    override fun onResume() {
        super.onResume()
        isViewResumed = true

        val loggedIn = middleLayer.userService.userState.isLoggedIn
        if (!hasResponse || (loggedIn != lastLoginState && reloadPageOnResumeAfterUserStateChanged)) {
            if (showLoadingScreenOnLoading) {
                view.showProgressView()
            }

            requestUrlSubscription = model.getUrl()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError)

        }

        // True only for a change from logged in to logged out. The Handler posts to the current
        // thread's looper, so navigation runs after onResume returns.
        if (lastLoginState != loggedIn && lastLoginState) {
            // User has logged out since the last resume
            Handler().post { navigator!!.goToMainScreen() }
        }

        subscribeToLoginEvents()
        // Updated last, so the checks above compare against the previous resume's value.
        lastLoginState = loggedIn
    }

    /**
     * isViewResumed is cleared first, so any web view error that arrives later resets hasResponse
     * instead of showing a dialog.
     */
    override fun onPause() {
        super.onPause()
        isViewResumed = false
        if (requestUrlSubscription != null) {
            requestUrlSubscription!!.unsubscribe()
        }
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        unsubscribeFromLoginEvents()
    }

    /**
     * Handlers are removed by instance, which also removes the ones registered under more than one
     * name.
     */
    override fun onStop() {
        model.unregisterHtcmdCommandHandler(this)
        model.unregisterHtcmdCommandHandler(loginHandler)
        model.unregisterHtcmdCommandHandler(depositHandler)
        model.unregisterHtcmdCommandHandler(registrationCompletedHandler)
        model.unregisterHtcmdCommandHandler(registrationSuccessHandler)
        model.unregisterHtcmdCommandHandler(launchAppHandler)
        model.unregisterHtcmdCommandHandler(changeTitleHtcmdCommandHandler)
        model.unregisterHtcmdCommandHandler(deepLinkHandler)
        model.unregisterHtcmdCommandHandler(portalEventHandler)
        model.unregisterHtcmdCommandHandler(openWebPageHandler)
        model.unregisterHtcmdCommandHandler(goToHomePageHandler)
        model.unregisterHtcmdCommandHandler(faHelper)
        model.unregisterHtcmdCommandHandler(closeHandler)
        model.unregisterHtcmdCommandHandler(goToExternalPageHandler)
    }

    /**
     * Returns true when the presenter consumes the URL. The checks run in order: scheme handling
     * through the navigator, then the session-loss redirect, then ignored schemes. Everything else
     * returns false, so the web view loads it. A missing config key is treated like an empty
     * value, and an empty value skips the session check.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        val urlsConfig = middleLayer.repository.urlsConfig
        var sessionDropDownRedirect: String?
        if (urlsConfig != null && urlsConfig.containsKey(SESSION_DROP_DOWN_REDIRECT)) {
            sessionDropDownRedirect = urlsConfig[SESSION_DROP_DOWN_REDIRECT]
        } else {
            sessionDropDownRedirect = ""
        }
        if (url.matches(HANDLED_SCHEMES.toRegex())) {
            navigator!!.handleWebViewScheme(url)
            return true
        } else if (!TextUtils.isEmpty(sessionDropDownRedirect) && url.contains(sessionDropDownRedirect!!) && view.shouldLogoutAfterLostConnection()) {

            // Session drop down
            middleLayer.cookies.clear()
            middleLayer.userService.logout().subscribe(Action { navigator!!.goToMainScreen() })
            return true
        } else {
            return url.matches(IGNORE_SCHEMES.toRegex())
        }
    }

    private fun getCallbackUrl(url: String): CallbackUrlsConfig.CallbackUrl? {
        try {
            val callbackUrls = middleLayer.repository.configs.callbackURLsConfig
            if (callbackUrls != null) {
                var callbackMatch = false
                val incomingURL = Uri.parse(url)

                for (callbackUrl in callbackUrls) {
                    if (null != callbackUrl) {

                        callbackMatch = false
                        val matcher = callbackUrl.matcher

                        if (null != matcher) {
                            val pathMatch: Boolean
                            var schemeMatch = true
                            var hostMatch = true

                            if (null != matcher.scheme) {
                                schemeMatch = matcher.scheme == incomingURL.scheme
                            }

                            if (schemeMatch && null != matcher.host) {
                                hostMatch = matcher.host == incomingURL.host
                            }

                            pathMatch = if (hostMatch && null != matcher.path) {
                                matcher.path == incomingURL.path
                            } else {
                                true
                            }

                            val pathContainValue = null == matcher.inurl || url.contains(matcher.inurl!!)
                            callbackMatch = schemeMatch && hostMatch && pathMatch && pathContainValue
                        }

                        if (callbackMatch) {
                            return callbackUrl
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }
        return null
    }

    /**
     * OpenUrlInBrowser is the only action that does something. The return value is the callback's
     * isCancelsNavigation flag.
     */
    private fun handleCallbackUrlActon(callbackUrl: CallbackUrlsConfig.CallbackUrl, url: String): Boolean {
        if (null != callbackUrl.action) {
            when (callbackUrl.action) {
                CallbackUrlsConfig.CallbackUrlAction.OpenUrlInBrowser -> {
                    navigator!!.openUrlInBrowser(url)
                    navigator!!.closeCurrentScreen()
                }
                else -> {
                }
            }
        }
        return callbackUrl.isCancelsNavigation
    }

    /**
     * The callback check runs on every page start, so a configured callback can close the screen
     * partway through navigation.
     */
    override fun onPageStarted(url: String) {
        if (showLoadingScreenOnLoading) {
            view.showProgressView()
        }
        getCallbackUrl(url)?.also {
            handleCallbackUrlActon(it, url)
        }
    }

    override fun onPageFinished() {
        view.hideProgressView()
        // A null urlId is queried as an empty string. If specificData is "a=1;", the script
        // becomes "javascript:(function() { a=1; })()".
        val specificData = middleLayer.analytics.getSpecificDataToInjectToWebView(model.urlId.orEmpty())
        if (specificData.isNotEmpty()) {
            val jsCall = "javascript:(function() { $specificData })()"
            view.evaluateJavascript(jsCall)
        }
    }

    override fun onBackNavigation() {
        view.goBack()
    }

    override fun onForwardNavigation() {
        view.goForward()
    }

    override fun onCloseClicked() {
        navigator!!.closeCurrentScreen()
    }


    /**
     * backUrl takes priority. It is cleared before loading, so the next back press goes on to the
     * stored login command, or else to the default header behaviour.
     */
    override fun backButtonClicked() {
        val backUrl = model.backUrl
        if (TextUtils.isEmpty(backUrl)) {
            if (model.lastLoginCommand() != null) {
                doLogin(model.lastLoginCommand()!!)
            } else {
                super.backButtonClicked()
            }
        } else {
            model.backUrl = null
            view.loadUrl(backUrl!!)
        }
    }

    /**
     * Returns true, meaning the press is consumed, only when a backUrl is set. A stored login
     * command alone leaves the system back press to the caller.
     */
    override fun onSystemBackButtonPressed(): Boolean = (!TextUtils.isEmpty(model.backUrl)).also { if (it) backButtonClicked() }


    /**
     * Clears hasResponse before the request, so a pause before the result arrives still leads to
     * another request on the next resume.
     */
    override fun onRetryClicked() {
        if (showLoadingScreenOnLoading) {
            view.showProgressView()
        }
        hasResponse = false
        requestUrlSubscription = model.getUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
    }

    override fun onOkClicked() {
        view.hideProgressView()
    }

    /**
     * Downloads are never handled in the web view; the URL is handed to the browser.
     */
    override fun onDownloadStarted(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
        navigator!!.openUrlInBrowser(url)
    }

    /**
     * The leaderboard discovery page gets its own message with code 4. Every other failure shows
     * the generic message with code 1.
     */
    override fun onWebViewError() {
        if (middleLayer.leaderboardHelper.isFeatureEnabled) {
            val urlId = model.urlId
            if (urlId != null && urlId == ILeaderboardHelper.discoveryCode) {
                doIfViewResumedOrReset(object : Action0 {
                    override fun call() {
                        view.showRetryDialog(I18N.get("LOBBY_LEADERBOARD_PAGE_CANT_OPEN_PAGE"), 4)
                    }
                })
                return
            }
        }
        doIfViewResumedOrReset(object : Action0 {
            override fun call() {
                view.showRetryDialog(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"), 1)
            }
        })
    }

    /**
     * Loading is stopped first. The progress view, if enabled, stays behind the retry dialog until
     * the user answers.
     */
    override fun onPageTimeout() {
        doIfViewResumedOrReset(object : Action0 {
            override fun call() {
                view.stopLoading()
                if (showLoadingScreenOnLoading) {
                    view.showProgressView()
                }
                view.showRetryDialog(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"), 1)
            }
        })
    }

    override fun facebookRegistration(activity: Activity) = activity.runOnUiThread(FacebookRegistrationRunnable(this, activity))

    /**
     * The disposable is kept so that onPause can cancel a request still in flight.
     */
    override fun requestServerTime() {
        disposables.add(middleLayer.umsService.getServerTimeOffset().subscribe(onServerTimeSuccess, onServerTimeError))
    }

    override fun onOpenUrlInNewWindow(url: String) {
        navigator!!.openUrlInBrowser(url)
    }

    /**
     * Accepting shows progress, and the outcome arrives through the login events. Declining closes
     * the screen and forces a logout.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        if (accept) {
            if (showLoadingScreenOnLoading) {
                view.showProgressView()
            }
            middleLayer.userService.acceptTermsAndConditions()
        } else {
            view.hideProgressView()
            navigator!!.closeCurrentScreen()
            middleLayer.userService.forceLogout()
        }
    }

    /**
     * An unknown game id returns silently. Without demo mode, a logged-out user is sent to login
     * with an after-login action that carries the game. Otherwise the game starts with source
     * "map", in real mode only when KRiseHelper.mode equals modeReal.
     */
    override fun openGame(gameId: String) {
        val game = middleLayer.gamesRepository.getGame(gameId) ?: return
        if (!middleLayer.repository.featureConfig.isDemoModeEnabled && !middleLayer.userService.userState.isLoggedIn) {
            navigator!!.showStandardLogin(LoginFragmentFactory.buildAfterLoginAction(null, game, null, null, null))
        } else {
            val params = HashMap<String, String>()
            params["{source}"] = "map"
            params["{game_source}"] = "map"

            middleLayer.runGame(view.activity, LaunchGameParams(gameId, isRealMode = KRiseHelper.modeReal == KRiseHelper.mode, analyticsParams = params))
        }
    }

    override fun onCloseKRiseScreen() {

        if (KRiseHelper.lastVisitedPage != null) {
            // A null last page sends nothing. "map_closed" is sent when the last page was the map,
            // and "shop_closed" for any other page.
            middleLayer.analytics.sendEvent(Events.just(if (KRiseHelper.lastVisitedPage == KRiseHelper.map) "map_closed" else "shop_closed"))
        }

        onCloseClicked()
    }

    /**
     * Handles "command". The "message" parameter is parsed from JSON, and only classId 6 is acted
     * on.
     */
    override fun onCommand(command: Htcmd) {
        Logger.d(TAG, command.toString())
        val message: HtcmdMessage = Gson().fromJson(command["message"], HtcmdMessage::class.java)
        if (message.classId == 6) {

            updateCustomerId(message.customerID, null)
            middleLayer.analytics.sendEvent(Events.just("on_sign_up").withPlaceholder("{username}", message.username))

            // Without auto-login, the session cookies from sign-up are dropped and the screen
            // closes.
            if (!middleLayer.repository.featureConfig.isAutoLoginEnabled) {
                middleLayer.cookies.clear()
                navigator!!.closeCurrentScreen()
                return
            }

            // Staying on the page logs in here; setLoginState then hides progress instead of
            // leaving, because the stay flag is true.
            if (message.isStayOnPage) {
                model.stayOnPageAfterLogin(true)
                subscribeToLoginEvents()
                middleLayer.userService.login(message.username, message.password, HashMap())
            } else {
                model.stayOnPageAfterLogin(false)
                val extras = Bundle()
                extras.putParcelable(AutoLoginExtras.GAME_INFO, model.currentGame)
                navigator!!.showAutoLogin(message.username, message.password, "", "", extras)
            }
        }
    }

    /**
     * When paused, nothing is shown and hasResponse is reset, so the next onResume requests the
     * URL again and a failure can show then.
     */
    private fun doIfViewResumedOrReset(action: Action0) {
        if (isViewResumed) {
            action.call()
        } else {
            hasResponse = false
        }
    }

    private fun isOpenInBrowser(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri != null && BROWSER.equals(uri.getQueryParameter(OPEN_IN_PARAM), ignoreCase = true)
    }

    /**
     * Runs checks first: without auto-login it clears cookies and closes, and when already logged
     * in it does nothing. External token comes from temptoken, with sessionToken as fallback.
     * Custom tokens include only keys that are present.
     */
    private fun doLogin(command: Htcmd, trackRegistration: Boolean = false) {
        if (!middleLayer.repository.featureConfig.isAutoLoginEnabled) {
            middleLayer.cookies.clear()
            navigator!!.closeCurrentScreen()
            return
        }

        if (middleLayer.repository.userInfo.isLoggedIn()) {
            return
        }

        val username = command.get("username")
        val password = command.get("password")

        val externalToken = command.get("temptoken") ?: command.get("sessionToken")
        val token = command.get("token")

        updateCustomerId(command.get("customerID"), command.get("userId"))

        // Only the exact value 1 keeps the user on the page after login.
        model.stayOnPageAfterLogin((command["stayOnPage"]?.toIntOrNull() ?: 0) == 1)

        val customTokens = HashMap<String, String>()
        command.get("ukey")?.let { customTokens["ukey"] = it }
        command.get("ExternalToken2")?.let { customTokens["ExternalToken2"] = it }

        // The redirect is URL-decoded once, and a decoding failure keeps the raw value. "%2Fhome"
        // becomes "/home", and "+" becomes a space. The result is then passed with the shown URL
        // to Utils.handleRelativeUrl.
        var redirect: String? = command.get("redirect_url")
        if (!redirect.isNullOrEmpty()) {
            val decodedRedirect = try {
                URLDecoder.decode(redirect, "UTF-8")
            } catch (ignore: UnsupportedEncodingException) {
                redirect
            } catch (ignore: IllegalArgumentException) {
                redirect
            }
            redirect = Utils.handleRelativeUrl(decodedRedirect, view.shownUrl)
        }

        // These extras go to the auto-login screen along with the credentials.
        val extras = Bundle()
        extras.putBoolean(AutoLoginExtras.OPEN_CASHIER, model.isOpenCashierAfterSignUp())
        extras.putParcelable(AutoLoginExtras.GAME_INFO, model.currentGame)
        extras.putString(AutoLoginExtras.REDIRECT_URL, redirect)
        extras.putBoolean(AutoLoginExtras.TRACK_REGISTRATION, trackRegistration)
        extras.putSerializable(AutoLoginExtras.CUSTOM_TOKENS, customTokens)

        navigator!!.showAutoLogin(username, password, externalToken, token, extras)
    }

    /**
     * A null or blank value is returned as is, without decoding or relative URL handling.
     */
    private fun decodeUrl(url: String?): String? {
        if (url.isNullOrBlank()) {
            return url
        }
        val decodedUrl = try {
            URLDecoder.decode(url, "UTF-8")
        } catch (ignore: UnsupportedEncodingException) {
            url
        } catch (ignore: IllegalArgumentException) {
            url
        }
        return Utils.handleRelativeUrl(decodedUrl, view.shownUrl)
    }

    private fun subscribeToLoginEvents() {
        // Each call assigns a new subscription to the field; onPause and the LoggedIn state
        // unsubscribe whichever one is stored.
        loginEventSubscription = RxBridge.create(middleLayer.userService.loginEventObservable).subscribe { loginEvent -> setLoginState(loginEvent) }
    }

    private fun unsubscribeFromLoginEvents() {
        if (loginEventSubscription != null && !loginEventSubscription!!.isUnsubscribed) {
            loginEventSubscription!!.unsubscribe()
        }
    }

    /**
     * LoggedIn unsubscribes, so later events are ignored until the next subscribe. The stored stay
     * flag then decides between hiding progress and going to the main screen. Error goes to the
     * main screen and then opens login. States not listed are ignored.
     */
    private fun setLoginState(loginEvent: LoginEvent) {
        Logger.d(TAG, loginEvent.toString())
        when (loginEvent.loginState) {
            LoginState.Loading -> if (showLoadingScreenOnLoading) {
                view.showProgressView()
            }
            LoginState.LoggedIn -> {
                middleLayer.fingerprintLogin.saveNativeLoginTimestampIfRequired()
                unsubscribeFromLoginEvents()
                if (model.stayOnPageAfterLogin()) {
                    view.hideProgressView()
                } else {
                    navigator!!.goToMainScreen()
                }
            }
            LoginState.Error -> {
                navigator!!.goToMainScreen()
                navigator!!.showLogin()
            }
            LoginState.ShowTermsAndConditions -> {
                view.hideProgressView()
                view.showTermsAndConditions(loginEvent.data)
            }
            LoginState.LoggedOut -> navigator!!.goToMainScreen()
            LoginState.ForceUpdate -> navigator!!.navigateToForceUpdateScreen()
            else -> {
            }
        }
    }

    private fun updateCustomerId(customerId: String?, userId: String?) {
        // customerId wins unless it is null or empty: ("", "42") gives "42", and (null, null)
        // skips the tracker update.
        val id = customerId.takeUnless { it.isNullOrEmpty() } ?: userId

        if (!id.isNullOrEmpty()) {
            middleLayer.analytics.tracker.updateWithTrackerData(TrackerData.Builder()
                    .setCustomerId(id)
                    .build())
        }
    }
}
