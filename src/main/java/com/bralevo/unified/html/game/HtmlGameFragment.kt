/*
 * Connects a game page in a WebView to the lobby and the hosting GameWrapper. onViewCreated builds
 * the WebView client, the presenter over its model, a MessageManager that posts JavaScript back
 * into the WebView, the loading screen and the regulation clock. From onStart to onStop, messages
 * from both JavaScript bridges are decoded and executed against the MessageManager's handler, and
 * balance changes are pushed to the game. Page events go from UnifiedWebViewClient to the
 * presenter, which answers through the View methods here. Busy state goes to gameContext, gameBusy
 * and the wrapper, and every close path runs through closeGameEventually.
 */
package com.bralevo.unified.html.game

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.unified.R
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.game.GameContract
import com.bralevo.unified.commons.game.GameWrapper
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.html.MessageHelper
import com.bralevo.unified.html.MessageManager
import com.bralevo.unified.multiple.MultipleGamesPlatform

import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

/**
 * Hosts an HTML game (engines 3 and 4) in a WebView: the presenter loads the game page, and the
 * page's platform, UCIP or IGT messages run through the MessageManager back to this screen.
 */
class HtmlGameFragment : Fragment(), HtmlGameContract.View, HtmlMessageView, GameContextProvider,
        UnifiedWebViewClient.StateChangedListener {

    /**
     * Read from the arguments on first use and then cached. It is the key this game gives
     * GameWrapper in onGameLoaded, onGameStateChanged and finishGame, and reload passes it on
     * unchanged.
     */
    private val layoutId: Int by lazy { requireArguments().getInt(LAYOUT_ID) }
    /**
     * The !! throws if the fragment was built without GAME_INFO, so instances should come from
     * newInstance.
     */
    private val gameInfo: LobbyGameInfo by lazy { requireArguments().getParcelable<LobbyGameInfo>(GAME_INFO)!! }
    /**
     * Looked up on each access rather than cached.
     */
    private val lobby: GamesLobbyInterface
        get() = MultipleGamesPlatform.lobby

    /**
     * Null when the fragment is detached or the activity is not a GameWrapper. onViewCreated
     * dereferences it with !!, so the host activity must implement it.
     */
    override val gameWrapper: GameWrapper?
        get() = activity as? GameWrapper

    override val gameContext = HtmlGameContext()
    /**
     * A BehaviorSubject replays its latest value, so a new gameBusy subscriber gets false at once
     * until the game reports busy.
     */
    private val gameBusySubject: BehaviorSubject<Boolean?> = BehaviorSubject.create(false)

    /**
     * The lateinit fields are all assigned in onViewCreated; touching any of them earlier throws.
     */
    private lateinit var webView: WebView
    private lateinit var webViewClient: UnifiedWebViewClient
    private lateinit var presenter: HtmlGameContract.Presenter
    private lateinit var messageManager: MessageManager
    private var progressView: ProgressBar? = null
    private var loadingScreen: IGameLoadingScreenView? = null
    private var regulationClockWrapper: RegulationClockWrapper? = null
    private var clientPlatformMessageSubscription: Subscription? = null
    private var balanceSubscription: Subscription? = null
    /**
     * Set on the first close request, so a second closeGameEventually call finishes the game
     * instead of asking again.
     */
    private var isCloseRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_html_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isRealMode = requireArguments().getBoolean(REAL_MODE)
        webView = view.findViewById<WebView>(R.id.html_game_web_view)!!
        progressView = view.findViewById(R.id.html_game_progress)
        gameContext.gameCode = gameInfo.id
        // Must run before the model is built, since HtmlGameModel receives the webViewClient
        // created here.
        initWebView()
        val model = HtmlGameModel(requireActivity(), webViewClient, lobby, gameInfo, isRealMode)
        presenter = HtmlGamePresenter(model, this, activity as? GameContract.Navigator, lobby.gamePreferences)
        // JavaScript from the MessageManager is posted to the WebView's queue, so
        // evaluateJavascript runs on the UI thread whatever thread produced it.
        messageManager = MessageManager(this, gameWrapper!!, gameInfo.integrationType) { js ->
            webView.post { webView.evaluateJavascript(js, null) }
        }
        // The loading screen comes unattached, as the native overlay's does, and lies over the page.
        val loadingScreenContainer = view.findViewById<ViewGroup>(R.id.html_game_loading_screen_container)!!
        loadingScreen = lobby.createGameLoadingScreen(requireContext(), loadingScreenContainer, gameInfo.id)
        // The cast throws if the lobby's loading screen is not a View.
        loadingScreenContainer.addView(loadingScreen as View)
        regulationClockWrapper = RegulationClockWrapper(view.findViewById<ViewGroup>(R.id.html_game_regulation_container)!!,
                lobby, gameWrapper!!, gameInfo.gameTechnology)
        regulationClockWrapper?.showClockWidget(isRealMode)
    }

    private fun initWebView() {
        // Lets the page run scripts, use DOM storage and start media without a user gesture.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.webChromeClient = HtmlGameConsoleChromeClient()
        // The URL adapter is picked by the game's engine type.
        webViewClient = UnifiedWebViewClient(lobby.getGameHtcmdUrlAdapter(gameInfo.engineType),
                lobby.isJsInterfaceEnabled, lobby.htcmdCommandParamsData)
        // Both bridges feed the two observables that onStart merges.
        webViewClient.injectJavaScriptInterface(webView)
        webViewClient.injectPostMessageInterface(webView)
        webViewClient.setIgnoreSslErrors(lobby.isSslIgnoreEnabled)
        if (lobby.isHtmlGamePageTimeoutDisabled()) {
            webViewClient.disableTimeout()
        }
        // This fragment receives the page callbacks below until onDestroyView removes it.
        webViewClient.setWebViewStateListener(this)
        // Installed only after it is fully configured.
        webView.webViewClient = webViewClient
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        // Messages from both JS bridges are mapped by the game's protocol and run in order.
        clientPlatformMessageSubscription = Observable.merge(webViewClient.messagesObservable, webViewClient.postMessagesObservable)
                .concatMap { MessageHelper.messageToExecutable(it, gameInfo.integrationType) }
                .subscribe({ it.execute(messageManager.handler) }, HtmlGameMessageErrorPrinter)
        // An error only prints its stack trace and ends this subscription, so balance updates stop
        // until the next onStart.
        balanceSubscription = lobby.totalBalanceObservable.subscribe({ messageManager.balanceUpdated(it) }, { it.printStackTrace() })
        regulationClockWrapper?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webViewClient.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // Tears down in the reverse of onResume's order: presenter, client, WebView, then the
        // framework.
        presenter.onPause()
        webViewClient.onPause()
        webView.onPause()
        super.onPause()
    }

    override fun onStop() {
        presenter.onStop()
        // Stops the message handling and balance updates started in onStart; the next onStart
        // subscribes afresh.
        clientPlatformMessageSubscription?.unsubscribe()
        balanceSubscription?.unsubscribe()
        regulationClockWrapper?.onActivityStop()
        super.onStop()
    }

    override fun onDestroyView() {
        regulationClockWrapper?.onActivityDestroy()
        presenter.onDestroy()
        // Unregistered before the WebView is destroyed, undoing setWebViewStateListener from
        // initWebView.
        webViewClient.removeWebViewStateListener()
        webView.destroy()
        super.onDestroyView()
    }

    //=====================================================================
    // HtmlGameContract.View
    //=====================================================================

    override fun showBlankPage() {
        webView.loadUrl(BLANK_PAGE)
    }

    override fun showError() {
        // onAlertButtonClicked closes the game for this request id. When commonDialogs is null,
        // nothing is shown.
        lobby.commonDialogs?.builder()?.message(I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"))
                ?.requestId(AlertDialogConstants.ALERT_ID_HTML_GAME_ERROR)?.show(requireActivity())
    }

    override fun loadGame(url: String?) {
        // A null URL loads the blank page instead.
        webView.loadUrl(url ?: BLANK_PAGE)
    }

    override fun openExternalPage(url: String, title: String, gameId: String) {
        lobby.openUrl(requireContext(), title, url)
    }

    override fun openDeposit() {
        lobby.openDepositPage(requireContext())
    }

    override fun openWithdrawal() {
        // Withdrawal and transactions use the same IMS page call, told apart by the UrlType id.
        lobby.openImsPage(requireContext(), UrlType.WITHDRAW.id())
    }

    override fun openTransactions() {
        lobby.openImsPage(requireContext(), UrlType.TRANSACTIONS.id())
    }

    override fun goToLobby() {
        gameWrapper?.goToLobby()
    }

    override fun showLogin() {
        gameWrapper?.showLogin()
    }

    override fun logout() {
        // The logout result is ignored; a failure only prints its stack trace.
        lobby.logout().subscribe({}, { it.printStackTrace() })
    }

    /**
     * The game is opened anew in the given mode, so a fresh game URL is fetched.
     */
    override fun reload(isRealMode: Boolean) {
        // Replaces this fragment, in its own container and under its own tag, with a new one that
        // has the same layout id, game and brand name but the new mode. commitAllowingStateLoss
        // lets this run after state is saved, at the risk of the change being lost on restore.
        parentFragmentManager.beginTransaction()
                .replace(id, newInstance(layoutId, gameInfo, isRealMode, requireArguments().getString(BRAND_NAME)), tag)
                .commitAllowingStateLoss()
    }

    override fun onGameLoaded() {
        // Loaded is published to gameContext first, then the wrapper is told under this layout id.
        gameContext.gameLoaded.onNext(true)
        gameWrapper?.onGameLoaded(layoutId)
    }

    override fun closeGame(showCloseDialog: Boolean) {
        // Without a dialog, closing goes straight to closeGameEventually, which may still ask the
        // game first.
        if (showCloseDialog) {
            lobby.commonDialogs?.showGameExitDialog(requireActivity(), EXIT_DIALOG_TAG)
        } else {
            closeGameEventually()
        }
    }

    override fun showGameSplashScreen() {
        loadingScreen?.show()
    }

    override fun hideGameSplashScreen() {
        loadingScreen?.hide()
    }

    override fun showNoInternetError() {
        lobby.commonDialogs?.builder()?.message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))?.show(requireActivity())
    }

    //=====================================================================
    // GameContract.View
    //=====================================================================

    override val isLiveGame: Boolean
        get() = presenter.isLiveGame()

    override val isGameNotBusy: Boolean
        get() = !gameContext.isBusy

    /**
     * Switching to another game is allowed only while the game is not busy.
     */
    override val isMultiGameSwitchingEnabled: Boolean
        get() = isGameNotBusy

    override val isSupportBothScreenOrientations: Boolean
        get() = true

    override val gameBusy: Observable<Boolean?>
        get() = gameBusySubject

    override fun onClose() {
        // Only message handling stops here; balance updates and the presenter go on until onStop.
        clientPlatformMessageSubscription?.unsubscribe()
    }

    override fun onLoggedIn() {
        presenter.onLoggedIn()
    }

    /**
     * The game page is opened again, with a game URL fetched on the new connection.
     */
    override fun onReconnected() {
        presenter.reload()
    }

    override fun onResize(isFullScreen: Boolean) {
        // The new screen mode is sent to the game through the MessageManager's sender.
        messageManager.sender.onResize(isFullScreen)
    }

    override fun onLoginFailed() {
    }

    override fun onBackPressed() {
        presenter.onBackButtonClicked()
    }

    override fun onFinishing() {
        // Tells the lobby that this game id has closed.
        lobby.onGameClosed(gameInfo.id)
    }

    override fun onAlertUrlClicked(requestId: Int, url: String?) {
        // A null URL is ignored.
        url?.let { openUrl(it) }
    }

    override fun onAlertCheckBoxStateChanged(requestId: Int, isChecked: Boolean) {
        // Only the close-game dialog's checkbox is stored, as the don't-show-again preference.
        if (requestId == AlertDialogConstants.ALERT_ID_CLOSE_GAME) {
            lobby.gamePreferences.setNotShowExitDialogAgain(isChecked)
        }
    }

    /**
     * && binds tighter than ||, so the condition reads as (close dialog and BUTTON_YES) or any
     * button of the error dialog. Any other button on the close dialog leaves the game running.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // The error dialog leaves only a blank page behind, so the game is closed after it.
        if (requestId == AlertDialogConstants.ALERT_ID_CLOSE_GAME && buttonType == BUTTON_YES ||
                requestId == AlertDialogConstants.ALERT_ID_HTML_GAME_ERROR) {
            closeGameEventually()
        }
    }

    override fun onGameAdvisorResult(resultCode: Int, data: Intent?, closeGame: Boolean) {
        // RESULT_OK with no data falls to the else branch, where the game closes only if closeGame
        // is true.
        if (resultCode == Activity.RESULT_OK && data != null) {
            gameWrapper?.launchGame(LaunchGameParams.fromIntent(data))
        } else if (closeGame) {
            closeGameEventually()
        }
    }

    override fun setQuickSwitchEnabled(isEnabled: Boolean) {
    }

    override fun setLoadingView(isVisible: Boolean) {
        // GONE also removes the bar from the layout, unlike INVISIBLE.
        progressView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The player has been logged out when the reconnection dialog closes, so the game is left.
     */
    override fun onReconnectionDialogClose() {
        closeGameEventually()
    }

    /**
     * For example, a busy game with canShowInGameBusyState false gives false; if either flag is
     * true, the result is true.
     */
    override fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean =
            canShowInGameBusyState || isGameNotBusy

    override fun skipBonusMessage(): Boolean = false

    //=====================================================================
    // HtmlMessageView
    //=====================================================================

    override fun setLoadingViewProgress(intermediate: Boolean, progress: Int) {
        // The progress value is written even when the bar is set to indeterminate.
        progressView?.isIndeterminate = intermediate
        progressView?.progress = progress
    }

    override fun onInitializationRequest(version: String, features: List<String>) {
        // Answers the game's initialization request with the version and features it sent.
        messageManager.sender.initializationResponse(version, features)
    }

    override fun onGameReady() {
        messageManager.onGameReady()
    }

    override fun onGameBusy(isBusy: Boolean) {
        // Busy state fans out in this order: gameContext, then gameBusy subscribers, then the
        // wrapper under this layout id.
        gameContext.busySubject.onNext(isBusy)
        gameBusySubject.onNext(isBusy)
        gameWrapper?.onGameStateChanged(layoutId, isBusy)
    }

    override fun onReload() {
        presenter.reload()
    }

    override fun switchGame(params: LaunchGameParams) {
        lobby.switchGame(requireActivity(), params)
    }

    override fun saveWindowId(windowSessionId: String) {
        // Fragment.context is null when the fragment is detached, so a null context can reach the
        // presenter here.
        presenter.saveWindowSessionId(context, gameInfo.id, windowSessionId)
    }

    /**
     * A UCIP game that finished its initialization is first asked to close; its answer closes the
     * game. Any other game closes at once.
     */
    override fun closeGameEventually() {
        // Trace: when a request is needed, the first call sets isCloseRequested and sends
        // closeGameRequest, and any later call falls to finishGame. When no request is needed, the
        // first call finishes at once.
        if (!isCloseRequested && messageManager.isCloseRequestNeeded()) {
            isCloseRequested = true
            messageManager.closeGameRequest()
        } else {
            gameWrapper?.finishGame(layoutId)
        }
    }

    override fun openPage(pageType: String) {
        // The page type is sent to the presenter as an event before the IMS page opens.
        presenter.sendEvent(pageType)
        lobby.openImsPage(requireContext(), pageType)
    }

    override fun openUrl(url: String) {
        // Opened with an empty title.
        lobby.openUrl(requireContext(), "", url)
    }

    override fun playForReal() {
        presenter.playForReal()
    }

    //=====================================================================
    // UnifiedWebViewClient.StateChangedListener
    //=====================================================================

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            presenter.shouldOverrideUrlLoading(url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        presenter.onPageStarted(url)
    }

    override fun onPageTimeout() {
        presenter.onPageTimeout()
    }

    override fun onPageFinished(view: WebView, url: String) {
        presenter.onPageFinished(url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        // SSL errors and load errors both end in the presenter's onWebViewError, with no detail
        // passed on.
        presenter.onWebViewError()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        presenter.onWebViewError()
    }

    override fun onInterceptRequest() {
    }

    companion object {
        /**
         * Keys of the argument bundle that newInstance writes and that the lazy fields,
         * onViewCreated and reload read back.
         */
        private const val LAYOUT_ID = "layout_id"
        private const val GAME_INFO = "game_info"
        private const val REAL_MODE = "real_mode"
        private const val BRAND_NAME = "brand_name"
        private const val EXIT_DIALOG_TAG = "html_game_exit_dialog"
        /**
         * Compared with buttonType in onAlertButtonClicked.
         */
        private const val BUTTON_YES = 107
        private const val BLANK_PAGE = "about:blank"

        /**
         * Fills the argument bundle. A null brandName is stored as it is and passed on unchanged
         * by reload.
         */
        fun newInstance(layoutId: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean, brandName: String?): HtmlGameFragment =
                HtmlGameFragment().apply {
                    arguments = Bundle().apply {
                        putInt(LAYOUT_ID, layoutId)
                        putParcelable(GAME_INFO, gameInfo)
                        putBoolean(REAL_MODE, isRealMode)
                        putString(BRAND_NAME, brandName)
                    }
                }
    }
}
