/*
 * Defines the view, presenter and model roles of the web login screen, and each role extends the
 * shared login contract. The view loads URLs, moves through history, sets the title and shows or
 * hides the retry view. The presenter receives page-loading, navigation, close, retry and
 * error-dialog events. The model supplies the login URL, the fingerprint policy and htcmd command
 * registration.
 */
package com.bralevo.unified.login.weblogin

import com.bralevo.unified.commons.fingerprint.FingerprintPolicy
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.login.BaseLoginContract
import rx.Single

object WebLoginContract {

    interface View : BaseLoginContract.View {
        val shownUrl: String

        fun hideRetryView()

        fun showRetryView()

        fun loadUrl(url: String)

        fun goBack()

        fun goForward()

        fun setTitle(title: String)
    }

    interface Presenter : HeaderContract.Presenter, BaseLoginContract.Presenter {
        fun onBackNavigation()

        fun onForwardNavigation()

        fun onCloseClicked()

        fun onStartLoadingPage(url: String)

        fun onFinishLoadingPage()

        fun onPageLoadingError()

        fun onRetryClicked()

        fun onErrorButtonOkClicked()

        /**
         * The result is returned from the WebView client's URL-override callback, so true means
         * the WebView does not load this URL itself.
         */
        fun shouldOverrideUrlLoading(url: String): Boolean

    }

    interface Model : BaseLoginContract.Model {
        fun registerHtcmdCommandHandler(command: String, commandHandler: HtcmdCommandHandler)

        fun unregisterHtcmdCommandHandler(commandHandler: HtcmdCommandHandler)

        fun applyLoginWithCookies()

        val isLoginWithCookies: Boolean

        fun setAppInBackground(appInBackground: Boolean)

        fun processPendingCommands()

        /**
         * Yields the login page URL once, or an error through the Single.
         */
        val url: Single<String>

        fun htcmdTimeoutEnabled(): Boolean

        fun setFingerprintPolicy(policy: FingerprintPolicy)

        val isFingerprintAllowed: Boolean

        val isFingerprintForbidden: Boolean

        val isOpenCashierAfterSignUp: Boolean
    }
}
