/*
 * Fetches a launch URL for an HTML game, hands it to the view and reacts to the web view's page
 * events and to htcmd commands sent from the game page. onStart registers this presenter for the
 * htcmd actions, onResume starts loading, onPause cancels a pending request, and onStop
 * unregisters. The flags hasResponse and isLoadingUrl decide whether loadGame runs. Commands that
 * send the user to another screen usually clear hasResponse, so the game URL is fetched again on
 * the next resume.
 */
package com.bralevo.unified.html.game

import android.content.Context

import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.utils.Logger

import rx.Subscription
import rx.functions.Action1

class HtmlGamePresenter internal constructor(private val model: HtmlGameContract.Model,
                                             private val view: HtmlGameContract.View,
                                             private val navigator: GameContract.Navigator?,
                                             private val gamePreferences: GamePreferences) : HtmlGameContract.Presenter, HtcmdCommandHandler {

    /**
     * Kept so onPause can cancel a URL request that is still pending.
     */
    private var getGameUrlSubscription: Subscription? = null
    /**
     * Errors are only shown while resumed. When paused, they clear hasResponse instead, so the
     * next onResume tries again.
     */
    private var isViewResumed: Boolean = false
    private var isLoadingUrl: Boolean = false

    /**
     * Makes onPageStarted show the splash screen for the first page start only, not for later
     * navigations.
     */
    private var isSplashScreenWasShown: Boolean = false
    /**
     * True once a URL has been delivered (or after liveOpenUrl). loadGame then skips, so returning
     * to the screen does not reload the game.
     */
    private var hasResponse: Boolean = false
    /**
     * Reset at every page start and sent as the start of the launching-time event when the page
     * finishes.
     */
    private var startEventTime: Long = 0

    private val onSuccess = Action1<String> { url ->
        isLoadingUrl = false
        hasResponse = true
        view.loadGame(url)
    }

    /**
     * Ignored once a URL has already arrived. A missing connection gets its own message, and any
     * other failure goes through onWebViewError.
     */
    private val onError = Action1<Throwable> { throwable ->
        isLoadingUrl = false

        if (hasResponse) {
            return@Action1
        }

        if (throwable is HtmlGameContract.NoInternetException) {
            if (isViewResumed) {
                view.showNoInternetError()
            } else {
                hasResponse = false
            }
        } else {
            onWebViewError()
        }
    }

    override fun onStart() {
        model.registerHtcmdCommandHandler("goToHomePage", this)
        model.registerHtcmdCommandHandler("goToLobby", this)
        model.registerHtcmdCommandHandler("goToCashier", this)
        model.registerHtcmdCommandHandler("playForReal", this)
        model.registerHtcmdCommandHandler("logout", this)
        model.registerHtcmdCommandHandler("withdrawal", this)
        model.registerHtcmdCommandHandler("transaction", this)
        model.registerHtcmdCommandHandler("goToExternalPage", this)
        model.registerHtcmdCommandHandler("liveOpenUrl", this)
    }

    override fun onResume() {
        isViewResumed = true
        loadGame()
    }

    override fun onPause() {
        isViewResumed = false
        // Dropping the subscription on pause also clears isLoadingUrl, so the next resume can
        // fetch the URL again.
        getGameUrlSubscription?.run {
            if (!isUnsubscribed) {
                getGameUrlSubscription?.unsubscribe()
                isLoadingUrl = false
            }
        }
    }

    override fun onStop() {
        model.unregisterHtcmdCommandHandler(this)
    }

    override fun saveWindowSessionId(context: Context?, gameId: String?, windowSessionId: String?) {
        // Both ids must be non-null, or the !! throws. The context parameter plays no part.
        gamePreferences.saveWindowSessionId(gameId!!, windowSessionId!!)
    }

    override fun removeWindowSessionId(context: Context?, gameId: String?) {
        gamePreferences.removeWindowSessionId(gameId!!)
    }

    override fun onBackButtonClicked() {
        // The exit dialog is shown unless the user chose not to see it again.
        val showCloseDialog = !gamePreferences.getNotShowExitDialogAgain()
        view.closeGame(showCloseDialog)
    }

    override fun onPageTimeout() {
        onWebViewError()
    }

    override fun onPageStarted(url: String?) {
        startEventTime = System.currentTimeMillis()

        if (!isSplashScreenWasShown) {
            isSplashScreenWasShown = true
            view.showGameSplashScreen()
        }
    }

    /**
     * Returns true, consuming the navigation, when the model maps the URL to a game. An installed
     * game is opened directly; otherwise its info page opens and hasResponse is cleared so coming
     * back reloads. Any other URL returns false and loads in the web view. navigator must be
     * non-null for game links.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        model.isUrlToGame(url)?.let {
            if (model.isGameInstalled(it)) {
                navigator!!.goToGame(it, "")
            } else {
                hasResponse = false
                navigator!!.openGameInfo(it, "")
            }
            return true
        }

        return false
    }

    override fun onPageFinished(url: String) {
        // Launch time is measured from the latest onPageStarted to this call, tagged with the
        // model's game id.
        GameAnalytics.get().tracker.sendEvent(Events
            .multiStepEvent("game_launching_time", startEventTime)
            .withPlaceholder("{gameId}", model.gameId))

        view.hideGameSplashScreen()
        view.onGameLoaded()
        // Records the finished URL in the model after the splash screen is hidden.
        model.setCurrentUrl(url)
    }

    override fun onWebViewError() {
        if (isViewResumed) {
            view.showBlankPage()
            view.showError()
        } else {
            hasResponse = false
        }
    }

    override fun onLoggedIn() {
        // Switches the model first, so view.reload receives true.
        model.isRealMode = true
        reload()
    }
    //=====================================================================
    // HTCMD actions
    //=====================================================================

    override fun reload() {
        view.reload(model.isRealMode)
    }

    /**
     * Not logged in shows login. Logged in but not in real mode switches to real mode and reloads.
     * Already in real mode does nothing.
     */
    override fun playForReal() {
        if (!model.isLoggedIn) {
            view.showLogin()
        } else if (!model.isRealMode) {
            onLoggedIn()
        }
    }

    override fun onCommand(command: Htcmd) {
        Logger.d("onHtcmdCommand", command.action)
        when (command.action) {
            "playForReal" -> {
                // In redirect mode the game is fetched again on the next resume.
                if (isRedirectMode()) {
                    hasResponse = false
                }

                // UCIP games skip the local real-money switch.
                if (model.integrationType !== GameInfo.IntegrationType.UCIP) {
                    playForReal()
                }
            }

            "goToLobby", "goToHomePage" -> view.goToLobby()

            "portalEvent" -> command.get("event")?.let {
                GameAnalytics.get().tracker.sendEvent(AnalyticsEvent(it).withFields(command.params))
            }

            "goToExternalPage" -> {
                // The page URL comes from the command data, falling back to the pageUrl parameter.
                // The !! throws if neither is present.
                view.openExternalPage(command.data ?: command.get("pageUrl")!!,
                    command.get("title"),
                    model.gameId)

                hasResponse = false
            }

            "goToCashier" -> {
                trackEvent(I18N.get("LOBBY_BUTTON_DEPOSIT"))

                view.openDeposit()
                hasResponse = false
            }

            "transaction" -> {
                trackEvent(I18N.get("GAMEUI_MENU_TRANSACTIONS"))

                view.openTransactions()
                hasResponse = false
            }

            "liveOpenUrl" -> {
                view.openExternalPage(command.get("url")!!, command.get("title"), model.gameId)
                // Unlike the other page openers, this keeps hasResponse true, so the current game
                // is not refetched on return.
                hasResponse = true
            }

            "withdrawal" -> {
                trackEvent(I18N.get("LOBBY_MENU_WITHDRAW"))

                view.openWithdrawal()
                hasResponse = false
            }

            "logout" -> {
                // Logs out, then leaves for the lobby.
                view.logout()
                view.goToLobby()
            }
        }
    }

    override fun sendEvent(pageType: String?) {
        // Only these three page types are tracked; any other value, including null, sends nothing.
        when (pageType) {
            "deposit" -> trackEvent(I18N.get("LOBBY_BUTTON_DEPOSIT"))
            "withdraw" -> trackEvent(I18N.get("LOBBY_MENU_WITHDRAW"))
            "balance-transfer" -> trackEvent(I18N.get("GAMEUI_MENU_TRANSFER_FUNDS"))
        }
    }

    override fun isRedirectMode(): Boolean {
        return model.isRedirectMode
    }

    override fun isGpasGame(): Boolean {
        return model.isGpasGame
    }

    override fun isLiveGame(): Boolean {
        return model.isLiveGame
    }

    override fun isIgtMode(): Boolean {
        return model.isIgtMode
    }

    override fun onDestroy() {

    }

    private fun trackEvent(title: String) {
        GameAnalytics.get().tracker.sendEvent(Events
            .just("page_visit_in_game")
            .withPlaceholder("{title}", title))
    }

    private fun loadGame() {
        // Allows one request at a time and no refetch after a response. For example, a second
        // onResume during a pending request returns here.
        if (hasResponse || isLoadingUrl) {
            return
        }

        isLoadingUrl = true

        // GPAS games get a blank page before the splash screen.
        if (model.isGpasGame) {
            view.showBlankPage()
        }

        view.showGameSplashScreen()

        // The result reaches onSuccess or onError, and both clear isLoadingUrl.
        getGameUrlSubscription = model.gameUrl
            .subscribe(onSuccess, onError)
    }

}
