/*
 * Defines the host services a game relies on: balances and currency, user and login state,
 * regulation and dialog helpers, clocks and server-time offsets, networking, and factories for
 * overlay views and menus. Values that change over time are exposed as Observables or Singles.
 * One-off actions, such as opening deposit, chat, history or external pages, take the calling
 * Context or Activity. In the shown code NCGamePlatform gets its Lobby by wrapping a
 * GamesLobbyInterface. Through it, it reads the assets server URL and the game and default
 * languages.
 */
package com.bralevo.gameplatform

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.IRegulationManager
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.analytics.SimpleAnalytics
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs
import com.bralevo.unified.commons.game.GameTour
import com.bralevo.unified.commons.game.IGameLoadingScreenView
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.RegulationResponse
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.network.NCNetworkManager
import rx.Observable
import rx.Single

interface Lobby {

    val analytics: SimpleAnalytics

    /**
     * Balances are Longs, the same type taken by setGameBalance, setTableBalance and formatMoney.
     */
    val gameBalance: Long

    val tableBalance: Long

    val gamePreferences: GamePreferences

    val currencySign: String

    val currencyCode: String

    val currencyFormat: CurrencyFormat

    val licenseeName: String

    val brandName: String

    val userName: String

    val isLoggedIn: Boolean

    val regulationConfig: RegulationConfig

    val regulationType: RegulationType

    val regulationResponse: RegulationResponse

    /**
     * One of only three mutable properties, with isLeftHanded and serverTimeEnabled; every other
     * member here is read-only.
     */
    var isSoundEnabled: Boolean

    val isClockEnable: Boolean

    val isInGameClockEnabled: Boolean

    val isLoginTimerEnabled: Boolean

    /**
     * A Single emits one value or an error, so callers subscribe again each time they need a fresh
     * offset.
     */
    val serverTimeOffset: Single<ServerTimeOffsetInfo>

    val serverTimeLoginOffset: Single<Long>

    val gameSessionTimerFormat: String

    val userSessionTimerFormat: String

    val sessionStartTime: Long

    val gameTour: GameTour

    val regulationManager: IRegulationManager

    val commonDialogs: CommonDialogs

    val italyDialogs: ItalyDialogs

    val spainDialogs: SpainDialogs

    val realityCheckDialogs: RealityCheckDialogs

    val networkManager: NCNetworkManager

    val waitingMessagesManager: WaitingMessagesManager

    val licenseeSettings: LicenseeSettings

    val isShowFreeSpinsOnGameLaunch: Boolean

    val gameLaunchMode: GameLaunchMode

    val gameLockScreen: GamesLobbyInterface.GameLockScreen

    val loginEventObservable: Observable<LoginEvent>

    val gameBalanceStateObservable: Observable<BalanceState>

    val userStateObservable: Observable<UserState>

    val gamesDownloadStateObservable: Observable<String>

    /**
     * This is the RxJava 2 io.reactivex Observable, unlike the rx (RxJava 1) types used by the
     * other streams. It cannot be merged or zipped with them without a bridge between the two
     * libraries.
     */
    val gameModeObservable: io.reactivex.Observable<Boolean>

    val userGameService: UserGameService

    val leaderboardHelper: ILeaderboardHelper

    /**
     * Nullable, so callers must check for null before using the session manager.
     */
    val windowSessionManager: IWindowSessionManager?

    val flowId: String

    val isConfigurationValid: Boolean

    var isLeftHanded: Boolean

    var serverTimeEnabled: Boolean

    val popupMessageManager: IMSEngagementMessagesManager

    val toasterMessageManager: IMSEngagementMessagesManager

    fun showInGameLobby(context: Activity, requestCode: Int, currentGameId: String)

    fun openChat(activity: Activity)

    fun openSubmenu(context: Context, parentId: String?)

    fun logout()

    fun isMultiPlayRunned(): Observable<Boolean>

    fun removeGame(gameId: String?)

    fun getVersionLabel(context: Context): String?

    fun getAssetsServerUrl(gameVersion: String?): String?

    fun getGameVersionById(gameId: String?, @GameEngine.Type engine: Int): String?

    fun isCheatsEnabled(context: Context): Boolean

    /**
     * NCGamePlatform passes true to this and to getDefaultLanguage every time it builds download,
     * update or copy requests.
     */
    fun getLanguage(convertToGameLanguage: Boolean): String

    fun getDefaultLanguage(convertToGameLanguage: Boolean): String

    fun addLeaderBoardFragment(childFragmentManager: FragmentManager, viewById: Int)

    fun showNetLossCoolDownPanel(containerId: Int, supportFragmentManager: FragmentManager)

    fun sendPanicButtonInUseRequest()

    fun openDepositPage(context: Context)

    /**
     * Overload of openDepositPage(context) that adds the submenuSupported flag.
     */
    fun openDepositPage(context: Context, submenuSupported: Boolean)

    fun setGameBalance(currencyId: String?, balance: Long)

    fun setTableBalance(currencyId: String?, balance: Long)

    /**
     * The type bound requires a single argument that is both a Fragment and a
     * GameMenuCommunicator, so a plain Fragment does not compile here.
     */
    fun <T> showGameMenu(targetFragment: T) where T : Fragment, T : GameMenuCommunicator

    fun openImsPage(context: Context, title: String?, urlId: String?)

    fun openImsPageWithCallback(activity: Activity, title: String?, urlId: String?, requestCode: Int)

    fun shouldShowGameAdvisorOnClose(): Boolean

    fun showGameAdvisor(gameId: String?, activity: Activity, requestCode: Int, requestData: Bundle?)

    fun hasInGameLobby(): Single<Boolean>

    fun onGameExit(gameId: String?)

    /**
     * This and the factory methods below it return nullable views or helpers, so every caller has
     * to handle null before adding them to a container.
     */
    fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String?): IGameLoadingScreenView?

    fun createQuickGameSwitch(context: Context, container: ViewGroup?): QuickGameSwitch?

    fun getClockWidget(context: Context): IClockWidget?

    fun getNotificationView(context: Context, container: ViewGroup?): INotificationPanel?

    fun getFreeSpinsNotificationView(context: Context, container: ViewGroup?): INotificationPanel?

    fun getGoldenChipsNotificationView(context: Context, container: ViewGroup?): INotificationPanel?

    fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel?

    fun getReconnectionManager(activity: Activity): NgmReconnectionManager?

    fun getRegulationButton(root: ViewGroup): IRegulationButton?

    fun getRealGameBalance()

    fun showBlockedGameDialog(fragmentManager: FragmentManager)

    /**
     * The Activity overload takes non-null title and url plus a params Bundle; the Context
     * overload below accepts null title and url and has no params.
     */
    fun openExternalPage(activity: Activity, title: String, url: String, params: Bundle)

    fun openExternalPage(context: Context, title: String?, url: String?)

    fun openUrl(context: Context, title: String?, url: String?)

    fun openGameHistory(context: Context, gameCode: String)

    fun getMenuAlertView(context: Activity, container: ViewGroup?): View?

    fun getMenuLeaderboardAlertView(context: Activity, container: ViewGroup?): View?

    fun switchGame(activity: Activity?, params: LaunchGameParams)

    fun showLogin(context: Activity?, requestCode: Int)

    fun hideGameMenu(fm: FragmentManager)

    fun formatMoney(balanceInCents: Long): String?

    fun gameMenuFooterEnabled(): Boolean

    /**
     * Both the Observable and its emitted Boolean are nullable, so callers must check the
     * reference and each emitted value.
     */
    fun hasGameAdvisor(gameId: String?): Observable<Boolean?>?

    fun hasServerTimeSetting(): Boolean

    companion object {
        /**
         * Kept in the companion object so it is read as Lobby.DEFAULT_BALANCE without an instance.
         */
        const val DEFAULT_BALANCE = 100000L
    }
}
