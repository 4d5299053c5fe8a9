/*
 * Adapts a GamesLobbyInterface to the Lobby contract that the game platform uses, passing almost
 * every property and call straight to the wrapped lobby. Nullable parameters and nullable lobby
 * values are mostly forced with !!, so a null there throws NullPointerException at this call
 * instead of reaching the lobby or the caller. A few members add their own logic. gameLaunchMode
 * derives the play mode from login and demo settings, and networkManager,
 * sendPanicButtonInUseRequest and shouldShowGameAdvisorOnClose all depend on that mode. The
 * wrapper keeps nothing but the lobby reference, so most values reflect the lobby's state at the
 * moment of each call.
 */
package com.bralevo.gameplatform

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager
import com.bralevo.gameplatform.reconnection.NgmReconnectionManagerImpl
import com.bralevo.gameplatform.utils.NGMLanguageProcessor
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.nativeclient.GameStateManager
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.IRegulationManager
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.analytics.Events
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

import io.reactivex.Observable

import rx.Single

/**
 * Holds only the wrapped lobby. Each getter reads through on every access rather than caching, so
 * a change in the lobby is seen the next time the value is read.
 */
class GamesLobbyInterfaceWrapper(private val lobby: GamesLobbyInterface) : Lobby {

    /**
     * The !! turns a null regulation response into a NullPointerException here, because the Lobby
     * contract declares this value non-null.
     */
    override val regulationResponse: RegulationResponse get() {
        return lobby.regulationResponse!!
    }

    override val popupMessageManager: IMSEngagementMessagesManager get() {
        return lobby.popupMessageManager!!
    }

    override val toasterMessageManager: IMSEngagementMessagesManager get() {
        return lobby.toasterMessageManager!!
    }

    /**
     * Reads the login state from the lobby's user info on every access. gameLaunchMode and
     * sendPanicButtonInUseRequest both depend on this state.
     */
    override val isLoggedIn: Boolean get() {
        return lobby.userInfo.isLoggedIn()
    }

    override val isConfigurationValid: Boolean get() {
        return lobby.isConfigurationValid()
    }

    /**
     * Falls back to an empty string when the login credentials carry no user name, so callers
     * never receive null.
     */
    override val userName: String get() {
        return lobby.userInfo.loginCredentials.userName ?: ""
    }

    /**
     * Real mode takes priority. Otherwise the logged-in demo setting decides between the two fun
     * modes. For example, if real mode is off, the user is logged in and isDemoModeLoggedInEnabled
     * is true, the result is FUN_IN_REAL_MODE. With the same settings but logged out, the result
     * is FUN_MODE.
     */
    override val gameLaunchMode: GameLaunchMode get() {
        return when {
            lobby.isRealMode() -> GameLaunchMode.REAL_MODE
            isLoggedIn && lobby.isDemoModeLoggedInEnabled && !lobby.isRealMode() -> GameLaunchMode.FUN_IN_REAL_MODE
            else -> GameLaunchMode.FUN_MODE
        }
    }

    override val gameModeObservable: Observable<Boolean> get() {
        return lobby.gameModeObservable()
    }

    /**
     * The balance is stored before the currency id is forced non-null. A null currencyId therefore
     * still leaves the new balance in place when the exception is thrown.
     */
    override fun setGameBalance(currencyId: String?, balance: Long) {
        lobby.userInfo.balanceInfo.gameBalance = balance
        // The game and table balances share this single currencyId field, so whichever setter runs
        // last decides what currencyCode reports.
        lobby.userInfo.balanceInfo.currencyId = currencyId!!
    }

    override val gameBalance: Long get() {
        return lobby.userInfo.balanceInfo.gameBalance
    }

    override val tableBalance: Long get() {
        return lobby.userInfo.balanceInfo.tableBalance
    }

    /**
     * Mirrors setGameBalance for the table balance. The same order of writes applies, and so does
     * the shared currency field.
     */
    override fun setTableBalance(currencyId: String?, balance: Long) {
        lobby.userInfo.balanceInfo.tableBalance = balance
        lobby.userInfo.balanceInfo.currencyId = currencyId!!
    }

    override val currencyCode: String get() {
        return lobby.userInfo.balanceInfo.currencyId
    }

    override val currencySign: String get() {
        return lobby.currencySign
    }

    override val userStateObservable: rx.Observable<UserState> get() {
        return lobby.userStateObservable
    }

    override val loginEventObservable: rx.Observable<LoginEvent> get() {
        return lobby.loginEventObservable
    }

    override val gameBalanceStateObservable: rx.Observable<BalanceState> get() {
        return lobby.gameBalanceStateObservable
    }

    override fun getRealGameBalance() {
        lobby.getRealGameBalance()
    }

    /**
     * Subscribes with no handlers only to start the lobby's logout. Its outcome is not returned to
     * or reported to the caller.
     */
    override fun logout() {
        lobby.logout().subscribe()
    }

    override fun showLogin(context: Activity?, requestCode: Int) {
        // A null activity throws here. The lobby receives null as its third argument.
        lobby.showLogin(context!!, requestCode, null)
    }

    override fun showBlockedGameDialog(fragmentManager: FragmentManager) {
        lobby.showBlockedGameDialog(fragmentManager)
    }

    /**
     * When conversion is requested, the lobby's language is mapped through NGMLanguageProcessor.
     * Otherwise the lobby value is returned unchanged.
     */
    override fun getLanguage(convertToGameLanguage: Boolean): String {
        return if (convertToGameLanguage) NGMLanguageProcessor.getLanguageForNGM(lobby.language) else lobby.language
    }

    override fun getDefaultLanguage(convertToGameLanguage: Boolean): String {
        return if (convertToGameLanguage) NGMLanguageProcessor.getLanguageForNGM(lobby.defaultLanguage) else lobby.defaultLanguage
    }

    /**
     * Only REAL_MODE uses the lobby's online manager. Both FUN_MODE and FUN_IN_REAL_MODE get the
     * offline manager, even when the user is logged in.
     */
    override val networkManager: NCNetworkManager get() {
        return if (GameLaunchMode.REAL_MODE == gameLaunchMode) lobby.networkManager else lobby.offlineNetworkManager
    }

    /**
     * gameId must be non-null. The second argument passed to the lobby is a fixed 2 rather than
     * anything taken from the caller.
     */
    override fun getAssetsServerUrl(gameId: String?): String? {
        return lobby.getAssetsServerUrl(gameId!!, 2)
    }

    /**
     * The engine value is restricted by the GameEngine.Type annotation. gameId is forced non-null
     * before the lobby lookup.
     */
    override fun getGameVersionById(gameId: String?, @GameEngine.Type engine: Int): String? {
        return lobby.getGameVersionById(gameId!!, engine)
    }

    override fun formatMoney(balanceInCents: Long): String? {
        return lobby.formatMoney(balanceInCents)
    }

    /**
     * Notifies the lobby in this order: dispose, then return from the game, then game closed. A
     * null gameId throws before any of these notifications happens.
     */
    override fun onGameExit(gameId: String?) {
        lobby.onGameDispose(gameId!!)
        lobby.onReturnFromGame()
        lobby.onGameClosed(gameId!!)
    }

    override fun switchGame(activity: Activity?, params: LaunchGameParams) {
        lobby.switchGame(activity!!, params)
    }

    override var isSoundEnabled: Boolean get() {
        return lobby.isSoundEnabled
    }

    set(value) {
        lobby.isSoundEnabled = value
    }

    override var isLeftHanded: Boolean get() {
        return lobby.isLeftHanded
    }

    set(value) {
        lobby.isLeftHanded = value
    }

    /**
     * The request is only sent while logged in. It goes through the networkManager property, so
     * its online or offline choice follows gameLaunchMode.
     */
    override fun sendPanicButtonInUseRequest() {
        if (lobby.userInfo.isLoggedIn()) {
            // The lambda's parameter shadows the networkManager property. Inside the lambda, the
            // service is looked up on the manager that apiCall passes in. The response is not
            // consumed.
            networkManager.apiCall<ResponseMessage, ResponseMessage>(null, null, { networkManager: NCNetworkManager ->
                networkManager.getServiceImplementation(IGameService::class.java).respGamingPanicButtonInUse()
            }).subscribe()
        }
    }

    override fun openDepositPage(context: Context) {
        lobby.openDepositPage(context)
    }

    override fun openDepositPage(context: Context, submenuSupported: Boolean) {
        lobby.openDepositPage(context, submenuSupported)
    }

    override fun openImsPage(context: Context, title: String?, urlId: String?) {
        lobby.openImsPage(context, title!!, urlId!!)
    }

    override fun openExternalPage(context: Context, title: String?, url: String?) {
        lobby.openUrl(context, title!!, url!!)
    }

    override fun openExternalPage(activity: Activity, title: String, url: String, params: Bundle) {
        lobby.openUrl(activity, title, url, params)
    }

    /**
     * The menu_open_game event is sent only while GameStateManager reports being in a game. Its
     * {gameId} placeholder is filled with the current game code. The menu is shown either way,
     * after any tracking.
     */
    override fun <T> showGameMenu(targetFragment: T) where T : Fragment, T : GameMenuCommunicator {
        if (GameStateManager.isInGame) {
            GameAnalytics.get().tracker.sendEvent(
                Events.just("menu_open_game")
                    .withPlaceholder("{gameId}", GameStateManager.currentGameCode)
            )
        }
        lobby.showGameMenu(targetFragment)
    }

    override fun hideGameMenu(fm: FragmentManager) {
        lobby.hideGameMenu(fm)
    }

    /**
     * The notification and alert view factories below all force their container to be non-null.
     * Callers must pass a parent view, even though the parameter type allows null.
     */
    override fun getGoldenChipsNotificationView(context: Context, container: ViewGroup?): INotificationPanel? {
        return lobby.getGoldenChipsNotificationView(context, container!!)
    }

    override fun getFreeSpinsNotificationView(context: Context, container: ViewGroup?): INotificationPanel? {
        return lobby.getFreeSpinsNotificationView(context, container!!)
    }

    override fun getNotificationView(context: Context, container: ViewGroup?): INotificationPanel? {
        return lobby.getNotificationView(context, container!!)
    }

    override fun getMenuAlertView(context: Activity, container: ViewGroup?): View? {
        return lobby.getMenuAlertView(context, container!!)
    }

    override fun getMenuLeaderboardAlertView(context: Activity, container: ViewGroup?): View? {
        return lobby.getMenuAlertLeaderboardView(context, container!!)
    }

    override fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel? {
        return lobby.getGameRegulationsPanel(context)
    }

    override fun getClockWidget(context: Context): IClockWidget? {
        return lobby.getClockWidget(context)
    }

    override fun getVersionLabel(context: Context): String? {
        return "TODO version"
    }

    override val isInGameClockEnabled: Boolean get() {
        return lobby.isInGameClockEnabled
    }

    override val userSessionTimerFormat: String get() {
        return lobby.userSessionTimerFormat
    }

    override val gameSessionTimerFormat: String get() {
        return lobby.gameSessionTimerFormat
    }

    override val isLoginTimerEnabled: Boolean get() {
        return lobby.isLoginTimerEnabled
    }

    override val isClockEnable: Boolean get() {
        return lobby.isClockEnable
    }

    override val isShowFreeSpinsOnGameLaunch: Boolean get() {
        return lobby.isShowFreeSpinsOnGameLaunch
    }

    override val userGameService: UserGameService get() {
        return lobby.userGameService
    }

    override val sessionStartTime: Long get() {
        return lobby.sessionStartTime
    }

    override val currencyFormat: CurrencyFormat get() {
        return lobby.currencyFormat
    }

    override val gamePreferences: GamePreferences get() {
        return lobby.gamePreferences
    }

    /**
     * Throws NullPointerException if the lobby has no leaderboard helper.
     */
    override val leaderboardHelper: ILeaderboardHelper get() {
        return lobby.leaderboardHelper!!
    }

    override fun showNetLossCoolDownPanel(containerId: Int, supportFragmentManager: FragmentManager) {
        lobby.showNetLossCoolDownPanel(containerId, supportFragmentManager)
    }

    /**
     * Both title and urlId are forced non-null. requestCode is passed through so the result comes
     * back to the given activity.
     */
    override fun openImsPageWithCallback(activity: Activity, title: String?, urlId: String?, requestCode: Int) {
        lobby.openImsPageWithCallback(activity, title!!, urlId!!, requestCode)
    }

    override fun openUrl(context: Context, title: String?, url: String?) {
        lobby.openUrl(context, title!!, url!!)
    }

    /**
     * Always passes false as the lobby's third argument. This overload offers no way to change
     * that value.
     */
    override fun openSubmenu(context: Context, parentId: String?) {
        lobby.openSubmenu(context, parentId!!, false)
    }

    override fun openChat(context: Activity) {
        lobby.openChat(context)
    }

    /**
     * Builds a new NgmReconnectionManagerImpl on every call around the lobby's reconnection
     * manager. It throws if the lobby has none.
     */
    override fun getReconnectionManager(activity: Activity): NgmReconnectionManager? {
        return NgmReconnectionManagerImpl(lobby.reconnectionManager!!)
    }

    override fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String?): IGameLoadingScreenView? {
        return lobby.createGameLoadingScreen(context, container, gameId!!)
    }

    override fun createQuickGameSwitch(context: Context, container: ViewGroup?): QuickGameSwitch? {
        return lobby.createQuickGameSwitch(context, container!!)
    }

    /**
     * Throws NullPointerException if the lobby's common dialogs are null.
     */
    override val commonDialogs: CommonDialogs get() {
        return lobby.commonDialogs!!
    }

    /**
     * Cheats are enabled only when the isCheatEnable boolean resource is true and
     * AndroidUtils.isDebugEnabled also returns true for the application info. If either check is
     * false, the result is false.
     */
    override fun isCheatsEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isCheatEnable) && AndroidUtils.isDebugEnabled(context.applicationInfo)
    }

    override fun hasServerTimeSetting(): Boolean {
        return lobby.hasServerTimeSetting()
    }

    /**
     * Reads and writes go straight to the lobby's flag. Callers can use hasServerTimeSetting to
     * check whether the lobby supports the setting.
     */
    override var serverTimeEnabled: Boolean get() {
        return lobby.isServerTimeEnabled
    }

    set(value) {
        lobby.isServerTimeEnabled = value
    }

    /**
     * Returns the lobby's rx Single as it is. Subscribing to it is left to the caller.
     */
    override val serverTimeOffset: Single<ServerTimeOffsetInfo> get() {
        return lobby.serverTimeOffset
    }

    override val serverTimeLoginOffset: Single<Long> get() {
        return lobby.serverTimeLoginOffset
    }

    /**
     * Converts the lobby's result with toObservable so that it matches the Observable type in the
     * contract. gameId must be non-null.
     */
    override fun hasGameAdvisor(gameId: String?): rx.Observable<Boolean?>? {
        return lobby.hasGameAdvisor(gameId!!).toObservable()
    }

    override fun isMultiPlayRunned(): rx.Observable<Boolean> {
        return lobby.isMultiPlayRunned
    }

    override fun hasInGameLobby(): Single<Boolean> {
        return lobby.hasInGameLobby()
    }

    /**
     * Shows the advisor on close only in REAL_MODE and only if the lobby asks for it on exit. A
     * logged-in fun session, FUN_IN_REAL_MODE, returns false.
     */
    override fun shouldShowGameAdvisorOnClose(): Boolean {
        return lobby.shouldShowGameAdvisorOnExit() && GameLaunchMode.REAL_MODE == gameLaunchMode
    }

    /**
     * A null gameId throws. requestCode and requestData are passed through to the lobby together
     * with the activity.
     */
    override fun showGameAdvisor(gameId: String?, activity: Activity, requestCode: Int, requestData: Bundle?) {
        lobby.showGameAdvisor(gameId!!, activity, requestCode, requestData)
    }

    override val regulationType: RegulationType get() {
        return lobby.regulationType
    }

    override val windowSessionManager: IWindowSessionManager get() {
        return lobby.windowSessionManager
    }

    override val waitingMessagesManager: WaitingMessagesManager get() {
        return lobby.waitingMessagesManager!!
    }

    override val analytics: SimpleAnalytics get() {
        return lobby.analytics
    }

    /**
     * Throws NullPointerException if the lobby's game lock screen is null, like the other forced
     * lobby getters here.
     */
    override val gameLockScreen: GamesLobbyInterface.GameLockScreen get() {
        return lobby.gameLockScreen!!
    }

    override fun showInGameLobby(context: Activity, requestCode: Int, currentGameId: String) {
        lobby.showInGameLobby(context, requestCode, currentGameId)
    }

    override val flowId: String get() {
        return lobby.flowId
    }

    override val licenseeName: String get() {
        return lobby.licenseeName
    }

    override val brandName: String get() {
        return lobby.brandName
    }

    override fun openGameHistory(context: Context, gameCode: String) {
        lobby.openGameHistory(context, gameCode)
    }

    /**
     * The regulation config, Italy dialogs, reality check dialogs, regulation manager and game
     * tour getters all force the lobby value non-null. The Spain dialogs getter below is the one
     * that reads through unchanged.
     */
    override val regulationConfig: RegulationConfig get() {
        return lobby.regulationConfig!!
    }

    override val licenseeSettings: LicenseeSettings get() {
        return lobby.licenseeSettings
    }

    override val italyDialogs: ItalyDialogs get() {
        return lobby.italyDialogs!!
    }

    override val spainDialogs: SpainDialogs get() {
        return lobby.spainDialogs
    }

    override val realityCheckDialogs: RealityCheckDialogs get() {
        return lobby.realityCheckDialogs!!
    }

    override val regulationManager: IRegulationManager get() {
        return lobby.regulationManager!!
    }

    override val gameTour: GameTour get() {
        return lobby.gameTour!!
    }

    override val gamesDownloadStateObservable: rx.Observable<String> get() {
        return lobby.gamesDownloadStateObservable
    }

    /**
     * A null gameId throws before the lobby is asked to remove anything.
     */
    override fun removeGame(gameId: String?) {
        lobby.removeGame(gameId!!)
    }

    override fun gameMenuFooterEnabled(): Boolean {
        return lobby.gameMenuFooterEnabled()
    }

    override fun getRegulationButton(root: ViewGroup): IRegulationButton? {
        return lobby.getRegulationButton(root)
    }

    /**
     * container is passed to the lobby unchanged, together with the fragment manager it uses.
     */
    override fun addLeaderBoardFragment(fragmentManager: FragmentManager, container: Int) {
        lobby.addLeaderBoardFragment(fragmentManager, container)
    }
}
