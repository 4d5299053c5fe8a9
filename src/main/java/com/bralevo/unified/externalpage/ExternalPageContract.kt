/*
 * Groups the interfaces of the web-page screen into one contract. The View renders pages and
 * dialogs, the Presenter receives page, navigation and button events, the Model holds URLs and the
 * registry of command handlers, and the Navigator performs moves that leave the page. The
 * presenter and navigator extend the header contract's counterparts, so the same objects also
 * serve the screen header. The three retry-dialog modes and their annotation restrict which
 * integer showRetryDialog accepts.
 */
package com.bralevo.unified.externalpage

import android.app.Activity
import androidx.annotation.IntDef
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView
import rx.Single

object ExternalPageContract {

    /**
     * These are the values for showRetryDialog. Each is a distinct power of two, but the IntDef
     * below leaves flag unset, so lint expects a single value rather than a bitwise combination.
     */
    const val RetryMode = 1
    const val OkMode = 2
    const val CloseMode = 4

    interface Model {
        val urlId: String?
        fun getUrl(): Single<String>
        val currentGame: GameInfo?
        fun isOpenCashierAfterSignUp(): Boolean
        var backUrl: String?

        fun openInExternalBrowser(): Boolean

        /**
         * Handlers are registered under a command name but unregistered by handler instance.
         */
        fun registerHtcmdCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler)
        fun unregisterHtcmdCommandHandler(handler: HtcmdCommandHandler)
        fun lastLoginCommand(): Htcmd?
        fun storeLastLoginCommand(command: Htcmd)
        /**
         * These two overloads act as a getter and a setter for the same flag.
         */
        fun stayOnPageAfterLogin(): Boolean
        fun stayOnPageAfterLogin(value: Boolean)

    }

    interface View : IView {
        val activity: Activity
        val shownUrl: String

        fun setTitle(title: String)
        fun showProgressView()
        fun hideProgressView()
        fun stopLoading()
        /**
         * Returns a Boolean result, unlike the other page commands here.
         */
        fun loadUrl(url: String): Boolean
        fun goBack()
        fun goForward()
        fun reload()
        fun showTermsAndConditions(data: String)
        fun shouldLogoutAfterLostConnection(): Boolean
        fun showServerTime(serverTimeOffsetInfo: ServerTimeOffsetInfo)

        /**
         * mode must be RetryMode, OkMode or CloseMode; lint checks this through RetryModes.
         */
        fun showRetryDialog(message: String, @RetryModes mode: Int)
        fun evaluateJavascript(script: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onPageStarted(url: String)
        fun onPageFinished()
        fun onBackNavigation()
        fun onForwardNavigation()
        /**
         * Returns a Boolean, so the caller can tell whether the presenter handled the press.
         */
        fun onSystemBackButtonPressed(): Boolean
        fun onRetryClicked()
        fun onCloseClicked()
        fun onOkClicked()
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun onWebViewError()
        fun onPageTimeout()
        fun onOpenUrlInNewWindow(url: String)
        fun onDownloadStarted(url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long)
        fun requestServerTime()
        fun openGame(gameId: String)
        fun acceptTermsAndConditions(showTermsAndConditions: Boolean)
        fun onCloseKRiseScreen()
        fun facebookRegistration(activity: Activity)
    }

    interface Navigator : HeaderContract.Navigator {
        fun handleWebViewScheme(url: String)
        fun openUrlInBrowser(url: String)
        fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean)
    }

    @IntDef(RetryMode, OkMode, CloseMode)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RetryModes
}
