/*
 * Declares the view, presenter and model roles for an HTML game screen: the presenter takes web
 * view and lifecycle callbacks, drives the view's navigation and error screens, and asks the model
 * for the launch URL, game flags and htcmd handler registration.
 */
package com.bralevo.unified.html.game

import android.content.Context

import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler

import rx.Single

interface HtmlGameContract : GameContract {

    interface View : GameContract.View {
        fun showBlankPage()

        fun showError()

        fun loadGame(url: String?)

        fun openExternalPage(url: String, title: String, gameId: String)

        fun openDeposit()

        fun openWithdrawal()

        fun openTransactions()

        fun goToLobby()

        fun showLogin()

        fun logout()

        fun reload(isRealMode: Boolean)

        fun onGameLoaded()

        fun closeGame(showCloseDialog: Boolean)

        fun showGameSplashScreen();

        fun hideGameSplashScreen();

        fun showNoInternetError();
    }

    interface Presenter {
        fun onBackButtonClicked()

        fun onPause()

        fun onResume()

        fun sendEvent(pageType: String?)

        fun onWebViewError()

        fun onPageTimeout()

        fun reload()

        fun shouldOverrideUrlLoading(url: String?): Boolean

        fun playForReal()

        fun isIgtMode(): Boolean

        fun isRedirectMode(): Boolean

        fun isGpasGame(): Boolean

        fun isLiveGame(): Boolean

        fun onLoggedIn()

        fun onPageStarted(url: String?)

        fun onPageFinished(url: String)

        fun saveWindowSessionId(context: Context?, gameId: String?, windowSessionId: String?)

        fun removeWindowSessionId(context: Context?, gameId: String?)

        fun onStart()

        fun onStop()

        fun onDestroy()
    }

    interface Model {
        /**
         * Emits the launch URL; HtmlGameModel makes it fail with NoInternetException when there is
         * no connection.
         */
        val gameUrl: Single<String>
        val gameId: String
        /**
         * Returns the id of another existing game that the URL leads to, or null when it stays on
         * the current game or goes elsewhere.
         */
        fun isUrlToGame(url: String?): String?
        fun registerHtcmdCommandHandler(commandName: String, commandHandler: HtcmdCommandHandler)
        fun unregisterHtcmdCommandHandler(handler: HtcmdCommandHandler)
        val integrationType: GameInfo.IntegrationType?
        var isRealMode: Boolean
        fun isGameInstalled(nextGameId: String?): Boolean
        val isGpasGame: Boolean
        val isRedirectMode: Boolean
        val isLiveGame: Boolean
        val isIgtMode: Boolean
        /**
         * Must be called with the loaded page URL before isUrlToGame can detect a switch to
         * another game.
         */
        fun setCurrentUrl(url: String)
        val isLoggedIn: Boolean
    }

    /**
     * Error signalled by gameUrl when the device has no connection, kept separate from other
     * failures.
     */
    class NoInternetException : Throwable()
}
