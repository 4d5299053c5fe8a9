/*
 * Coordinates fingerprint login for a web login page. After each login it decides whether
 * biometrics are forbidden, should be offered, or should have credentials saved. It then reacts to
 * offer-dialog answers, fingerprint-dialog callbacks and commands coming back from the page.
 * Messages to the page go out through webLoginView.loadUrl using strings built by
 * BiometricsHandler, and incoming ones arrive in onAuthenticationCommand. fingerprintModel carries
 * the login name and the showLoadingView and showEnabledDialog flags between these callbacks.
 */
package com.bralevo.unified.login.fingerprint.web

import android.webkit.URLUtil
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.cookie.CookiesImpl
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.NotNow
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.login.weblogin.WebLoginContract
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashSet
import rx.Completable

class WebFingerprintHelperImpl(
        private val fingerprintLogin: FingerprintLogin,
        private val fingerprintModel: FingerprintHelper.Model,
        private val webLoginView: WebLoginContract.View,
        private val webModel: WebLoginContract.Model,
        private val cookies: Cookies,
        private val settings: Settings
) : WebFingerprintHelper {
    private var navigator: FingerprintHelper.Navigator? = null
    /**
     * Only ever receives true. Each emission marks a point where setup is finished, whether
     * biometrics were enabled, refused or not applicable.
     */
    private val fingerprintSetupSubject = PublishSubject.create<Boolean>()

    override fun getFingerprintSetupSubject() = fingerprintSetupSubject

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        this.navigator = navigator
    }

    override val model: FingerprintHelper.Model
        get() = fingerprintModel

    @Suppress("ReturnCount")
    override fun processLogin(login: String, password: String?): Boolean {
        // Dismissed before any branch, so no fingerprint dialog stays open whichever path follows.
        webLoginView.dismissFingerprintDialog()

        // Permissions are copied from the web model on every login, before the forbidden check, so
        // they match the current model even when that check returns early.
        fingerprintLogin.setFingerprintAllowed(webModel.isFingerprintAllowed)
        fingerprintLogin.isFingerprintToggleSettingAllowed = !webModel.isFingerprintForbidden

        // When forbidden, the page is told authentication failed and setup is reported finished.
        // Cookies are kept only if they were used to log in.
        if (webModel.isFingerprintForbidden) {
            sendBiometricsError()

            // keep the cookies when the login was made with them
            if (!webModel.isLoginWithCookies) {
                removeLoginCookies()
            }

            fingerprintSetupSubject.onNext(true)

            return true
        }

        fingerprintModel.login = login

        // A stored enrollment for a different non-empty name is reset. For example, saved alice
        // with new login bob resets setup before the checks below run.
        if (fingerprintLogin.isFingerprintEnable() && !fingerprintLogin.loginName().isNullOrEmpty() && fingerprintLogin.loginName() != fingerprintModel.login) {
            fingerprintLogin.resetFingerprintSetUp()
        }

        // showLoadingView lets onStart show progress while the offer is pending, and the answer
        // comes back through onOfferFingerprintResult.
        if (fingerprintLogin.shouldOfferFingerprint()) {
            fingerprintModel.showLoadingView = true
            webLoginView.showSetupFingerprintDialog()
            return true
        }

        if (fingerprintLogin.shouldSaveCredentials()) {
            // The page is told biometrics were accepted, and setup is not reported finished here.
            webLoginView.loadUrl(BiometricsHandler.biometricsAccepted())
            return true
        }

        fingerprintSetupSubject.onNext(true)

        return true
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        // Accepted passes the step to the page without emitting. Denied and NotNow end setup and
        // drop the fingerprint login cookies.
        when (result) {
            Accepted -> webLoginView.loadUrl(BiometricsHandler.biometricsAccepted())
            Denied -> {
                fingerprintLogin.setFingerprintEnabled(false)
                fingerprintSetupSubject.onNext(true)
                removeLoginCookies()
            }
            NotNow -> {
                fingerprintLogin.onFingerprintNotNowAnswered()
                fingerprintSetupSubject.onNext(true)
                removeLoginCookies()
            }
        }

        settings.isFingerprintOfferDialogShown = true
    }

    override fun onAuthenticationCommand(htcmd: Htcmd) {
        (cookies as CookiesImpl).printFingerprintCookies()

        // The command is the path with outer slashes removed, so /reset/ becomes reset. Unknown
        // commands are ignored.
        val action = htcmd.path.trim('/')
        when (action) {
            "enableBiometrics" -> {
                val login = fingerprintModel.login
                // The pin parameter must be present, and it is paired with the login name stored
                // by processLogin.
                fingerprintLogin.saveCredentials(login, htcmd.params["pin"]!!)
                webLoginView.loadUrl(BiometricsHandler.biometricsEnabled(true))
            }
            "biometricsEnabled" -> {
                // Anything but the exact string true, including a missing parameter, counts as
                // failure and clears the saved credentials.
                val success = htcmd.params["success"] == "true"

                if (!success) {
                    fingerprintLogin.clearCredentials()
                }

                fingerprintLogin.setFingerprintEnabled(success)

                // onFingerprintBlocked and onCancelFingerprintClicked clear this flag, so after
                // those calls setup is reported finished instead of showing the dialog.
                if (fingerprintModel.showEnabledDialog) {
                    webLoginView.showFingerprintEnabledDialog(success)
                } else {
                    fingerprintSetupSubject.onNext(true)
                }
            }
            "reset" -> {
                // Reset clears setup, state and login cookies without emitting on the setup
                // subject.
                webLoginView.dismissFingerprintDialog()
                fingerprintLogin.resetFingerprintSetUp()
                fingerprintLogin.resetFingerprintState()
                fingerprintLogin.removeLoginCookies()
            }
            "processBiometricAuthentication" -> {
                if (fingerprintLogin.shouldLoginWithFingerprint()) webLoginView.showWebFingerprintLoginDialog()
            }
        }
    }

    private fun sendBiometricsError() {
        webLoginView.loadUrl(BiometricsHandler.processBiometricAuthError())
    }

    /**
     * Stores the address a login URL resolves to in the loginUrlSet setting. Unsupported
     * fingerprint hardware or a non-network URL completes without any request.
     */
    override fun onWebLoginLoadUrl(loginUrl: String): Completable {
        return Completable.create { subscriber ->
            if (fingerprintLogin.isFingerprintSupported() && URLUtil.isNetworkUrl(loginUrl)) {
                val urls = settings.getCustomStringSet("loginUrlSet")
                // Starts from the saved set, or from an empty ordered one, so new URLs accumulate
                // and duplicates collapse.
                val resultSet = urls?.toMutableSet() ?: LinkedHashSet<String>()
                var locationUrl: String? = null

                try {
                    val connection = URL(loginUrl).openConnection() as HttpURLConnection
                    // Redirects are not followed, so for a 301, 302 or 303 the Location header is
                    // stored, while any other status stores loginUrl itself.
                    connection.instanceFollowRedirects = false
                    connection.connect()
                    val responseCode = connection.responseCode
                    locationUrl = if (responseCode == HttpURLConnection.HTTP_SEE_OTHER
                            || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        connection.getHeaderField("Location")
                    } else {
                        loginUrl
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Null here means the request failed or the redirect had no Location header,
                    // so loginUrl is stored instead. This block runs either way, so saving and
                    // completion happen in both cases.
                    if (locationUrl == null) {
                        locationUrl = loginUrl
                    }
                    resultSet.add(locationUrl)
                    settings.setCustomStringSet("loginUrlSet", resultSet)
                    subscriber.onCompleted()
                }

            } else {
                subscriber.onCompleted()
            }
        }
    }

    override fun onSetupDialogContinueClick() {
        fingerprintSetupSubject.onNext(true)
    }

    private fun removeLoginCookies() {
        cookies.removeFingerprintLoginCookies()
    }

    override fun onFingerprintBlocked() {
        fingerprintModel.showEnabledDialog = false
        // Tells the page authentication failed. onFingerprintUnexpectedResult reuses this after
        // clearing credentials.
        sendBiometricsError()
    }

    override fun onFingerprintSuccess(result: String) {
        // result is sent as the pin, along with the stored login name or an empty string.
        webLoginView.loadUrl(BiometricsHandler.processBiometricAuthSuccess(result, fingerprintLogin.loginName().orEmpty()))
    }

    override fun onFingerprintUnexpectedResult() {
        fingerprintLogin.clearCredentials()
        onFingerprintBlocked()
    }

    override fun onCancelFingerprintClicked() {
        fingerprintModel.showEnabledDialog = false
        sendBiometricsError()
    }

    override fun onShowStandardLoginClicked() {
        sendBiometricsError()
    }

    override fun onStart() {
        if (fingerprintModel.showLoadingView) {
            webLoginView.setProgressIndicator(true)
        }
    }
}
