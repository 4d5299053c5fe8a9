package com.bralevo.unified.commons

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.analytics.SimpleAnalytics
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs
import com.bralevo.unified.commons.game.GameTour
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.GameTechnologySetting
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.UserInfo
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.network.NCNetworkManager

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

import rx.Single

/**
 * Contract the lobby exposes to games: URLs, session state, dialogs, navigation and user data.
 */
interface GamesLobbyInterface {
    /**
     * Returns current game session start time.
     */
    val sessionStartTime: Long

    /**
     * Returns licensee name
     */
    val licenseeName: String

    /**
     * Returns brand name
     */
    val brandName: String

    /**
     * Returns game session timer string format
     */
    val gameSessionTimerFormat: String

    /**
     * Returns user session timer string format
     */
    val userSessionTimerFormat: String

    /**
     * Returns IMS RegulationResponse instance
     */
    val regulationResponse: RegulationResponse?

    /**
     * Returns licensee regulations config
     */
    val regulationConfig: RegulationConfig?

    /**
     * Returns IMS URL for specific urlType
     */
    fun getUrl(urlType: UrlType): Single<String>

    /**
     * Maps input external game id to IMS game code
     */
    fun convertToImsGameId(externalGameId: String): String

    /**
     * Returns IMS URL for specific urlType and gameCode
     */
    fun getUrl(urlType: String, gameCode: String): Single<String>

    /**
     * Returns IMS URL for specific urlType and gameCode with overridden placeholders
     */
    fun getUrl(urlType: String, gameCode: String, overriddenPlaceholders: Map<String, String>?): Single<String>

    /**
     * Returns IMS URL for specific url id, gameId, table id, network id and physical table id
     */
    fun getUrl(id: String, gameId: String, tableId: String, networkId: String,
               physicalTableId: String, overriddenPlaceholders: Map<String, String>?): Single<String>

    /**
     * Returns licencee's regulation type
     */
    val regulationType: RegulationType

    /**
     * Returns whether game configuration is valid
     */
    fun isConfigurationValid(): Boolean

    /**
     * Returns UserGameService instance
     */
    val userGameService: UserGameService

    /**
     * Returns NCNetworkManager for online games
     */
    val networkManager: NCNetworkManager

    /**
     * Returns NCNetworkManager for offline games
     */
    val offlineNetworkManager: NCNetworkManager

    /**
     * Process user logout
     */
    fun logout(): Completable

    /**
     * Returns LeaderboardHelper instance
     */
    val leaderboardHelper: ILeaderboardHelper?

    /**
     * Returns MultipleGamesManager instance
     */
    val multipleGamesManager: MultipleGamesManager

    /**
     * Returns WindowSessionManager instance
     */
    val windowSessionManager: IWindowSessionManager

    /**
     * Method to open url.
     *
     * @param context a context
     * @param title   title to display on device screen
     * @param url     url to open
     */
    fun openUrl(context: Context, title: String, url: String)

    /**
     * Method to open url.
     *
     * @param context a context
     * @param title   title to display on device screen
     * @param url     url to open
     */
    fun openSampleUrl(context: Context, title: String, url: String)

    /**
     * Method to open url.
     *
     * @param context   a context
     * @param title     title to display on device screen
     * @param url       url to open
     * @param urlParams url parameters additional
     */
    fun openUrl(context: Context, title: String, url: String, urlParams: Bundle)

    /**
     * Method to open url.
     *
     * @param context a context
     * @param externalPageParams   ExternalPageParams
     */
    fun openUrl(context: Context, externalPageParams: ExternalPageParams)

    /**
     * Opens an IMS page chosen by its page type.
     */
    fun openImsPage(context: Context, pageType: String)

    /**
     * Method opens IMS service page.
     *
     * @param context a context
     * @param title   page title
     * @param urlId   id of the page url
     */
    fun openImsPage(context: Context, title: String, urlId: String)

    /**
     * Method to open IMS submenu page.
     *
     * @param context  a context
     * @param parentId id of the parent menu
     */
    fun openSubmenu(context: Context, parentId: String, noDeposit: Boolean)

    /**
     * Opens the history page for the given game code.
     */
    fun openGameHistory(context: Context, gameCode: String)

    /**
     * Launches Game
     *
     * @param activity The activity launching the game.
     * @param params   Launch game parameters.
     */
    fun launchGame(activity: Activity, params: LaunchGameParams)

    /**
     * Opens info for the next game; gameSource tells where the request came from.
     */
    fun openGameInfo(context: Context, nextGameId: String, gameSource: String)

    /**
     * Returns game version for specified game
     */
    fun getGameVersionById(gameId: String, engine: Int): String?

    /**
     * Shows in-game lobby
     *
     * @param activity      - source activity
     * @param requestCode   - request code
     * @param currentGameId - code of the game that opened the lobby
     */
    fun showInGameLobby(activity: Activity, requestCode: Int, currentGameId: String)

    /**
     * Returns whether in-game lobby is available
     */
    fun hasInGameLobby(): Single<Boolean>

    /**
     * Returns observable of whether multiplay is running
     */
    val isMultiPlayRunned: rx.Observable<Boolean>

    /**
     * Returns whether game advisor should be shown on game exit
     */
    fun shouldShowGameAdvisorOnExit(): Boolean

    /**
     * Shares application
     */
    fun shareApplication(context: Context)

    /**
     * Returns LoginEventObservable instance
     */
    val loginEventObservable: rx.Observable<LoginEvent>

    /**
     * Opens user's chat
     */
    fun openChat(context: Activity)

    /**
     * Called on return from game
     */
    fun onReturnFromGame()

    /**
     * Returns whether game exists
     */
    fun isGameExists(gameId: String, searchFullGameList: Boolean): Boolean

    /**
     * Returns assets server url for specified game.
     */
    fun getAssetsServerUrl(gameId: String, engine: Int): String

    /**
     * Shows share dialog
     */
    fun showShareDialog(activity: Activity)

    /**
     * Shows login for the given game and reports back through requestCode.
     */
    fun showLogin(context: Activity, requestCode: Int, gameId: String?)

    val currencySign: String

    val currencyFormat: CurrencyFormat

    /**
     * Takes an amount in cents, so 12345 is 123.45 in the current currency format.
     */
    fun formatMoney(balanceInCents: Long): String

    /**
     * Returns null when no regulation button applies.
     */
    fun getRegulationButton(root: ViewGroup): IRegulationButton?

    fun getClockWidget(context: Context): IClockWidget?

    fun onGameClosed(gameId: String)

    /**
     * container is the id of the view that will hold the fragment.
     */
    fun addLeaderBoardFragment(fragmentManager: FragmentManager, container: Int)

    fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel?

    fun <T> showGameMenu(gameMenuCommunicator: T) where T : Fragment, T : GameMenuCommunicator

    /**
     * Counterpart of showGameMenu.
     */
    fun hideGameMenu(fm: FragmentManager)

    fun gameMenuFooterEnabled(): Boolean

    /**
     * Null when no game tour is available.
     */
    val gameTour: GameTour?
    val isClockEnable: Boolean
    val isInGameClockEnabled: Boolean

    /**
     * Each notification view is created inside the given container.
     */
    fun getGoldenChipsNotificationView(context: Context, container: ViewGroup): INotificationPanel

    fun getFreeSpinsNotificationView(context: Context, container: ViewGroup): INotificationPanel

    fun getNotificationView(context: Context, container: ViewGroup): INotificationPanel

    fun removeGame(gameId: String)

    fun getMenuAlertLeaderboardView(context: Activity, container: ViewGroup): View

    fun getMenuAlertView(context: Activity, container: ViewGroup): View
    /**
     * Persistent per-game settings store.
     */
    val gamePreferences: GamePreferences
    val defaultLanguage: String

    /**
     * Uses RxJava 2 Observable, while the balance and user streams below use RxJava 1.
     */
    fun gameModeObservable(): Observable<Boolean>
    val gameBalanceStateObservable: rx.Observable<BalanceState>
    val totalBalanceObservable: rx.Observable<Long>
    val gamesDownloadStateObservable: rx.Observable<String>
    val userStateObservable: rx.Observable<UserState>
    val userInfo: UserInfo
    var isSoundEnabled: Boolean
    var isLeftHanded: Boolean
    /**
     * Null when game locking is not used.
     */
    val gameLockScreen: GameLockScreen?

    interface GameLockScreen {
        fun isGameLocked(gameId: String): Boolean
        fun validatePassword(password: String): Boolean
    }

    /**
     * Launch parameters are needed as well as the id to decide whether the game is installed.
     */
    fun isGameInstalled(gameId: String, launchGameParams: LaunchGameParams): Boolean
    val language: String
    val flowId: String
    fun hasServerTimeSetting(): Boolean

    fun createQuickGameSwitch(context: Context, container: ViewGroup): QuickGameSwitch?

    fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String): IGameLoadingScreenView?

    /**
     * supportFragmentManager may be null; containerId is the host view id.
     */
    fun showNetLossCoolDownPanel(containerId: Int, supportFragmentManager: FragmentManager?)

    fun onGameDispose(gameId: String)

    fun switchGame(activity: Activity, params: LaunchGameParams)

    fun openDepositPage(context: Context)

    fun openDepositPage(context: Context, submenuSupported: Boolean)

    fun openImsPageWithCallback(activity: Activity, title: String, urlId: String, requestCode: Int)

    /**
     * True for white-label builds.
     */
    val isWhiteLabelBuild: Boolean

    /**
     * alignRight chooses which side of the container the wheel sits on.
     */
    fun createMultipleGamesWheel(context: Context, container: ViewGroup, alignRight: Boolean): MultipleGamesWheel?
    val isJsInterfaceEnabled: Boolean

    fun getLobbyGameInfo(gameId: String): LobbyGameInfo?

    fun getGameTechnologySetting(gameTechnology: GameInfo.GameTechnology): GameTechnologySetting?

    fun showGameAdvisor(gameId: String, activity: Activity, requestCode: Int, requestData: Bundle?)

    /**
     * Activity is optional and defaults to null.
     */
    fun makeGeoComplyCheck(activity: Activity? = null): Completable

    fun showBlockedGameDialog(fragmentManager: FragmentManager)

    val licenseeSettings: LicenseeSettings

    fun isHtmlGamePageTimeoutDisabled(): Boolean

    /**
     * Switches between real and demo mode; isRealMode reads the current value.
     */
    fun setRealMode(isRealMode: Boolean)
    fun isRealMode(): Boolean

    /**
     * Completes empty when there are no pending games.
     */
    fun krisePendingGames(): Maybe<BrokenGamesInfo>

    fun getRealGameBalance()
    /**
     * These flags are read-only; the sound, handedness and server time flags are writable.
     */
    val isLoginTimerEnabled: Boolean
    val isDemoModeLoggedInEnabled: Boolean
    fun hasGameAdvisor(gameId: String): Single<Boolean>
    fun getLoginTimerPanel(root: ViewGroup): ILoginTimerPanel?
    fun getGameHtcmdUrlAdapter(engineType: Int): HtcmdUrlAdapter?
    val htcmdCommandParamsData: HtcmdCommandParamsData?
    val serverTimeOffset: Single<ServerTimeOffsetInfo>
    /**
     * Offsets come from the server and arrive asynchronously.
     */
    val serverTimeLoginOffset: Single<Long>
    var isServerTimeEnabled: Boolean
    val isSslIgnoreEnabled: Boolean
    /**
     * Overload that also passes how many games are currently open.
     */
    fun openGameInfo(context: Context, gameId: String, numberOfOpenedGames: Int, gameSource: String)

    fun showDebugWindow(fragmentManager: FragmentManager)

    val spainDialogs: SpainDialogs
    /**
     * Each manager below may be null when its feature is not present.
     */
    val reconnectionManager: ReconnectionManager?
    val popupMessageManager: IMSEngagementMessagesManager?
    val toasterMessageManager: IMSEngagementMessagesManager?
    val waitingMessagesManager: WaitingMessagesManager?
    val isShowFreeSpinsOnGameLaunch: Boolean
    val italyDialogs: ItalyDialogs?
    val realityCheckDialogs: RealityCheckDialogs?
    val commonDialogs: CommonDialogs?
    val analytics: SimpleAnalytics
    /**
     * Null when no regulation manager is provided.
     */
    val regulationManager: IRegulationManager?
}
