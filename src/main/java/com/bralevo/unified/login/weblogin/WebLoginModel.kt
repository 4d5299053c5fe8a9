/*
 * Supplies the web login screen with the login URL, the fingerprint policy, the cookie-login flag
 * and the open-cashier-after-sign-up feature setting. Command registration, pending-command
 * processing and the app-in-background flag go straight to the shared web view client and its
 * command manager. As a result, the WebView and this model work with the same command handlers and
 * pending state.
 */
package com.bralevo.unified.login.weblogin

import android.content.Context
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.fingerprint.FingerprintPolicy
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.login.BaseLoginModel
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class WebLoginModel(private val context: Context, private val middleLayer: MiddleLayer,
                    private val webViewClient: UnifiedWebViewClient,
                    private val getUrls: GetUrls,
                    gameInfo: GameInfo?,
                    action: Action?, menuItemStyle: MenuItemWrapperStyle?,
                    stayOnPageAfterLogin: Boolean,
                    analyticsParams: Map<String, String>?,
                    gameTour: GameTourModel?) : BaseLoginModel(context, gameInfo, action, menuItemStyle, stayOnPageAfterLogin, analyticsParams, gameTour), WebLoginContract.Model {
    /**
     * Starts false, and applyLoginWithCookies sets it to true.
     */
    override var isLoginWithCookies: Boolean = false
    /**
     * Stays null until setFingerprintPolicy is called, and while it is null both
     * isFingerprintAllowed and isFingerprintForbidden are false.
     */
    private var fingerprintPolicy: FingerprintPolicy? = null

    override val isFingerprintAllowed: Boolean
        get() = fingerprintPolicy == FingerprintPolicy.ALLOWED

    override val isFingerprintForbidden: Boolean
        get() = fingerprintPolicy == FingerprintPolicy.FORBIDDEN

    override val isOpenCashierAfterSignUp: Boolean
        get() = middleLayer.repository.featureConfig.isOpenCashierAfterSignUp

    override fun htcmdTimeoutEnabled(): Boolean {
        // Read from a boolean resource, so the value can vary by resource configuration.
        return context.resources.getBoolean(R.bool.htcmd_timeout_enabled)
    }

    override fun setFingerprintPolicy(policy: FingerprintPolicy) {
        fingerprintPolicy = policy
    }

    override fun registerHtcmdCommandHandler(command: String, commandHandler: HtcmdCommandHandler) {
        webViewClient.registerHtcmdCommandHandler(command, commandHandler)
    }

    override fun unregisterHtcmdCommandHandler(commandHandler: HtcmdCommandHandler) {
        webViewClient.unregisterHtcmdCommandHandler(commandHandler)
    }

    override fun processPendingCommands() {
        webViewClient.commandManager.processPendingCommands()
    }

    override fun setAppInBackground(appInBackground: Boolean) {
        webViewClient.commandManager.setAppInBackground(appInBackground)
    }

    override fun applyLoginWithCookies() {
        isLoginWithCookies = true
    }

    /**
     * The getter runs on each read, so every access repeats the connection check. When offline it
     * fails at once with NO_CONNECTION and never calls GetUrls. Otherwise it asks for the LOGIN
     * URL, and each attempt fails after 10 seconds. On error it resubscribes once, so there are at
     * most two attempts, roughly 20 seconds in the worst case. The result is bridged into an rx
     * Single and delivered on the main thread.
     */
    override val url: Single<String>
        get() =
            if (!AndroidUtils.hasConnection(context)) {
                Single.error(GetUrls.GetUrlsException(GetUrls.Error.NO_CONNECTION))
            } else {
                RxBridge.create(
                    getUrls
                        .getUrl(UrlType.LOGIN.id())
                        .timeout(10, TimeUnit.SECONDS)
                        .retry(1)
                ).observeOn(AndroidSchedulers.mainThread())
            }
}
