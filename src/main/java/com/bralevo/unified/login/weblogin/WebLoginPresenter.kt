/*
 * Runs the web login screen: it loads the login URL from the model and routes named commands sent
 * by the web page to handlers registered in onCreate and unregistered in onDestroy. The handlers
 * turn page commands into logins, auto-login navigation after registration, analytics events,
 * title changes, fingerprint authentication or closing the screen. onStart marks the model as in
 * the foreground, processes its pending commands and, when fetchUrlOnResume is set, subscribes to
 * the URL. A received URL goes to WebLoginUrlReceivedAction and a failure goes to
 * UrlLoadErrorAction. onStop marks the model as in the background, cancels that subscription and
 * decides whether the next start loads the URL again.
 */
package com.bralevo.unified.login.weblogin

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.Gson
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.TrackerData
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.fa.FAHelper
import com.bralevo.unified.commons.fingerprint.FingerprintPolicy
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.externalpage.ChangeTitleHtcmdCommandHandler
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler
import com.bralevo.unified.commons.webkit.HtcmdMessage
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginPresenter
import com.bralevo.unified.login.autologin.AutoLoginExtras
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.utils.Utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import rx.Subscription
import rx.functions.Action1

@Suppress("PropertyName", "LocalVariableName")
class WebLoginPresenter(private val middleLayer: MiddleLayer, internal val webFingerprintHelper: WebFingerprintHelper,
                        view: WebLoginContract.View, navigator: BaseLoginContract.Navigator?,
                        internal val model: WebLoginContract.Model, loginPopupsManager: LoginPopupsManager) :
        BaseLoginPresenter<WebLoginContract.View, BaseLoginContract.Navigator, WebLoginContract.Model>(
                middleLayer, webFingerprintHelper, view, navigator, model, loginPopupsManager), WebLoginContract.Presenter {

    /**
     * Subscription to model.url, made in onStart and onRetryClicked and cancelled and cleared in
     * onStop, so no URL result reaches the view while the screen is stopped.
     */
    private var subscription: Subscription? = null

    /**
     * Starts true so the first onStart loads the URL; each onStop replaces it with the licensee
     * config's needClearLocalStorage result, and onRetryClicked sets it back to true.
     */
    internal var fetchUrlOnResume: Boolean = true


    /**
     * The !! and the cast mean construction fails if the middle layer has no deep link navigator
     * or it is not an HtcmdDeepLinkHandler.Navigator.
     */
    private val deepLinkHandler = HtcmdDeepLinkHandler(middleLayer.deepLinkNavigator!! as HtcmdDeepLinkHandler.Navigator)

    private val faHelper = FAHelper()

    /**
     * Starts auto-login unless skipLogin parses as true, ignoring case: "TRUE" skips it, while a
     * missing value, "false" or "yes" all lead to doLogin.
     */
    private val registrationSuccessHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val skipLogin = command.get("skipLogin")
            if (skipLogin?.toBoolean() != true) {
                doLogin(command)
            }
        }
    }

    private val registrationCompletedHandler = WebLoginRegistrationCompletedHandler(navigator)

    /**
     * Parses the "message" parameter as JSON into an HtcmdMessage and acts on its classId; ids
     * other than 3, 6 and 666 are ignored.
     */
    private val jsonCommandHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val messageJson = command.get("message")
            val message = Gson().fromJson(messageJson, HtcmdMessage::class.java)
            when (message.classId) {
                3 -> onFinishLoadingPage()
                // The stay-on-page flag and fingerprint policy are stored on the model before the
                // credential login starts, and the customer ID is sent to analytics with no user
                // ID fallback.
                6 -> {
                    model.setStayOnPageAfterLogin(message.isStayOnPage)
                    model.setFingerprintPolicy(message.fingerprintPolicy)
                    updateCustomerId(message.customerID, null)
                    if (message.isStayOnPage) {
                        model.setStayOnPageAfterLogin(true)
                    }
                    login(message.username, message.password)
                }
                // Closes the screen the same way the close button does.
                666 -> onCloseClicked()
            }
        }
    }

    /**
     * Registered for both "login" and "loginsuccess", so the web page can start a native login
     * with either command name.
     */
    private val loginCommandHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val close = command.get("close")
            // Stays on the page only when close is exactly "0"; a missing value, "1" or any other
            // text leaves the page after login.
            model.setStayOnPageAfterLogin((close != null && close == "0"))
            val allowedMethods = command.get("allowedMethods")
            // "touch" in any letter case gives ALLOWED, any other value that is present gives
            // FORBIDDEN, and an absent parameter gives EMPTY.
            model.setFingerprintPolicy(if (null != allowedMethods) {
                if ("Touch".equals(allowedMethods, true))
                    FingerprintPolicy.ALLOWED else
                    FingerprintPolicy.FORBIDDEN
            } else {
                FingerprintPolicy.EMPTY
            })
            // Only ukey and ExternalToken2 are passed on as custom tokens, and each only when the
            // command has it.
            val customTokens = HashMap<String, String>()
            command.get("ukey")?.let {
                customTokens.put("ukey", it)
            }
            command.get("ExternalToken2")?.let {
                customTokens.put("ExternalToken2", it)
            }
            // The username is required because of !!; temptoken takes precedence over
            // sessionToken, and the arguments are passed by position as tempToken, token,
            // password, customerId, userId.
            login(command.get("username")!!,
                    command.get("temptoken") ?: command.get("sessionToken"), command.get("token"), command.get("password"),
                    command.get("customerID"), command.get("userId"), customTokens)
        }
    }

    /**
     * Registered for both "pageloaded" and "loaded"; it cancels the pending htcmd timeout, if one
     * is set, once the page reports that it has loaded.
     */
    private val pageLoadedHtcmdCommandHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            if (htcmdTimeoutSubscription != null) {
                htcmdTimeoutSubscription!!.unsubscribe()
            }
        }

    }
    /**
     * Cancelled when the page reports that it has loaded, and again in onDestroy if it is still
     * active.
     */
    internal var htcmdTimeoutSubscription: Subscription? = null

    private val changeTitleHtcmdCommandHandler = ChangeTitleHtcmdCommandHandler(view::setTitle)

    private val onAuthHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            webFingerprintHelper.onAuthenticationCommand(command)
        }
    }

    /**
     * Commands with no "event" parameter are dropped; otherwise every command parameter is
     * attached as a field of the analytics event.
     */
    private val portalEventHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            val event = command.get("event") ?: return
            middleLayer.analytics.sendEvent(AnalyticsEvent(event).withFields(command.params))
        }
    }

    private val onSuccess: Action1<String>
    private val onError: Action1<Throwable>

    /**
     * The URL callbacks are built here because they need both this presenter and the view passed
     * to the constructor.
     */
    init {
        onSuccess = WebLoginUrlReceivedAction(this, view)
        onError = UrlLoadErrorAction(view)
    }

    /**
     * Each registration maps a command name used by the web page to its handler; "close" gets two
     * handlers, faHelper and one that closes the current screen.
     */
    override fun onCreate() {
        super.onCreate()
        model.registerHtcmdCommandHandler("command", jsonCommandHandler)
        model.registerHtcmdCommandHandler("changeTitle", changeTitleHtcmdCommandHandler)
        model.registerHtcmdCommandHandler("pageloaded", pageLoadedHtcmdCommandHandler)
        model.registerHtcmdCommandHandler("loaded", pageLoadedHtcmdCommandHandler)
        model.registerHtcmdCommandHandler("login", loginCommandHandler)
        model.registerHtcmdCommandHandler("loginsuccess", loginCommandHandler)

        // Deeplink handler
        model.registerHtcmdCommandHandler("deeplink", deepLinkHandler)

        // Authentication handler
        model.registerHtcmdCommandHandler("authentication", onAuthHandler)

        // Reg success handler
        model.registerHtcmdCommandHandler("registersuccess", registrationSuccessHandler)

        // Registration completed
        model.registerHtcmdCommandHandler("registrationCompleted", registrationCompletedHandler)

        model.registerHtcmdCommandHandler("portalEvent", portalEventHandler)

        //FA handlers
        model.registerHtcmdCommandHandler("close", faHelper)
        model.registerHtcmdCommandHandler("close", object : HtcmdCommandHandler {
            override fun onCommand(command: Htcmd) {
                navigator!!.closeCurrentScreen()
            }
        })
        model.registerHtcmdCommandHandler("disableUI", faHelper)
        model.registerHtcmdCommandHandler("enableUI", faHelper)
    }

    /**
     * The model is marked as in the foreground before pending commands are processed, and the URL
     * is fetched only on the first start, after a retry, or when the last onStop found that local
     * storage needs clearing.
     */
    override fun onStart() {
        super.onStart()
        model.setAppInBackground(false)
        model.processPendingCommands()
        if (fetchUrlOnResume) {
            view.setProgressIndicator(true)
            subscription = model.url.subscribe(onSuccess, onError)
        }
    }

    /**
     * Auto-login after registration: if the feature is disabled, cookies are cleared and the
     * screen closes; if a user is already logged in, nothing happens.
     */
    private fun doLogin(command: Htcmd) {
        if (middleLayer.repository.featureConfig.isAutoLoginEnabled.not()) {
            middleLayer.cookies.clear()
            navigator!!.closeCurrentScreen()
            return
        }
        if (middleLayer.repository.userInfo.isLoggedIn()) {
            return
        }
        val username = command.get("username")
        val password = command.get("password")
        val tempToken = command.get("temptoken")
        // temptoken takes precedence over sessionToken, as it does in loginCommandHandler.
        val sessionToken = tempToken ?: command.get("sessionToken")
        val token = command.get("token")
        val customerId = command.get("customerID")
        val userId = command.get("userId")
        updateCustomerId(customerId, userId)
        val customTokens = HashMap<String, String>()
        command.get("ukey")?.let {
            customTokens.put("ukey", it)
        }
        command.get("ExternalToken2")?.let {
            customTokens.put("ExternalToken2", it)
        }

        // A non-empty redirect_url is URL-decoded as UTF-8, kept as it is if decoding fails, then
        // resolved against the URL currently shown in the view.
        var redirectUrl: String? = command.get("redirect_url")
        if (!TextUtils.isEmpty(redirectUrl)) {
            try {
                redirectUrl = URLDecoder.decode(redirectUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
            } catch (e: IllegalArgumentException) {
            }
            // Not null here, because TextUtils.isEmpty returned false.
            redirectUrl = Utils.handleRelativeUrl(redirectUrl!!, view.shownUrl)
        }

        // TRACK_REGISTRATION is always true, because this path runs only after a registration
        // command; the model's game must be Parcelable or the cast throws.
        val extras = Bundle().apply {
            putBoolean(AutoLoginExtras.OPEN_CASHIER, model.isOpenCashierAfterSignUp)
            putParcelable(AutoLoginExtras.GAME_INFO, (model.game as Parcelable))
            putString(AutoLoginExtras.REDIRECT_URL, redirectUrl)
            putBoolean(AutoLoginExtras.TRACK_REGISTRATION, true)
            putSerializable(AutoLoginExtras.CUSTOM_TOKENS, customTokens)
        }
        navigator!!.showAutoLogin(username, password, sessionToken, token, extras)
    }

    /**
     * After the base handling of the terms choice, the screen closes whether the terms were
     * accepted or declined.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        super.acceptTermsAndConditions(accept)
        navigator!!.closeCurrentScreen()
    }

    override fun onStop() {
        super.onStop()
        model.setAppInBackground(true)
        // The next onStart reloads the URL only if the licensee config asks for local storage to
        // be cleared.
        fetchUrlOnResume = fetchUrlOnResume()
        subscription?.let {
            it.unsubscribe()
            subscription = null
        }
    }

    private fun fetchUrlOnResume(): Boolean {
        return middleLayer.repository.licenseeEnvironmentConfig.needClearLocalStorage()
    }

    /**
     * The timeout is unsubscribed only if it is still active, and then the handlers registered in
     * onCreate are unregistered from the model.
     */
    override fun onDestroy() {
        super.onDestroy()
        htcmdTimeoutSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        model.unregisterHtcmdCommandHandler(jsonCommandHandler)
        model.unregisterHtcmdCommandHandler(changeTitleHtcmdCommandHandler)
        model.unregisterHtcmdCommandHandler(loginCommandHandler)
        model.unregisterHtcmdCommandHandler(deepLinkHandler)
        model.unregisterHtcmdCommandHandler(onAuthHandler)
        model.unregisterHtcmdCommandHandler(registrationSuccessHandler)
        model.unregisterHtcmdCommandHandler(registrationCompletedHandler)
        model.unregisterHtcmdCommandHandler(pageLoadedHtcmdCommandHandler)
        model.unregisterHtcmdCommandHandler(portalEventHandler)
    }

    override fun onStartLoadingPage(url: String) {
        view.setProgressIndicator(true)
    }

    /**
     * While a login is in progress (LoginState.Loading), the progress indicator stays visible even
     * though the page has finished loading.
     */
    override fun onFinishLoadingPage() {
        if (loginState != LoginState.Loading) {
            view.setProgressIndicator(false)
        }
    }

    override fun onPageLoadingError() {
        view.showRetryView()
    }

    override fun onBackNavigation() {
        view.goBack()
    }

    override fun onForwardNavigation() {
        view.goForward()
    }

    /**
     * Sets fetchUrlOnResume so later starts keep reloading the URL, then subscribes again at once
     * and stores the new subscription.
     */
    override fun onRetryClicked() {
        view.hideRetryView()
        view.setProgressIndicator(true)
        fetchUrlOnResume = true
        subscription = model.url.subscribe(onSuccess, onError)
    }

    override fun onCloseClicked() {
        view.hideRetryView()
        navigator!!.closeCurrentScreen()
    }

    override fun onErrorButtonOkClicked() {
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        if (url.matches(Regex("(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*"))) {
            navigator!!.handleWebViewScheme(url)
            return true
        }
        return false
    }

    /**
     * Credential login from a JSON command: a null password becomes an empty string and no custom
     * tokens are sent.
     */
    private fun login(username: String, password: String?) {
        view.setProgressIndicator(true)
        doLogin(username, password.orEmpty(), HashMap<String, String>())
    }

    /**
     * Chooses one login method in a fixed order: a non-empty password, then a temp token, then an
     * external token, else cookies. For example, password "" and tempToken "abc" give a temp-token
     * login.
     */
    private fun login(username: String, tempToken: String?, token: String?,
                      password: String?, customerId: String?, userId: String?, customTokens: Map<String, String>) {
        with(view) {
            setProgressIndicator(true)
        }
        updateCustomerId(customerId, userId)
        when {
            !password.isNullOrEmpty() -> doLogin(username, password, customTokens)
            !tempToken.isNullOrEmpty() -> doLoginByTempToken(username, tempToken, customTokens)
            !token.isNullOrEmpty() -> doLoginByExternalToken(username, token, customTokens)
            else -> {
                // The model applies the login cookies before the cookie-based login runs.
                model.applyLoginWithCookies()
                doLoginByCookies(username, customTokens)
            }
        }
    }

    /**
     * Uses customerId unless it is null or empty, then falls back to userId: customerId "" and
     * userId "42" sends 42. When both are empty, the tracker is left unchanged.
     */
    private fun updateCustomerId(customerId: String?, userId: String?) {
        val id = if (customerId.isNullOrEmpty()) userId else customerId
        if (!id.isNullOrEmpty()) {
            middleLayer.analytics.tracker.updateWithTrackerData(TrackerData.Builder()
                    .setCustomerId(id)
                    .build())
        }
    }

    companion object {
        /**
         * Log tag, also used by UrlLoadErrorAction.
         */
        var TAG = "WebLoginPresenter"
    }
}
