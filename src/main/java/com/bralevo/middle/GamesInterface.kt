/*
 * Gives game-side code a single object, implementing GamesLobbyInterface, through which it reaches
 * lobby services without touching the middle layer directly. Configuration and user data are read
 * from Repository on each call. Navigation and view creation are passed to Lobby, game lifecycle
 * calls go to GameLayer, and the remaining services come from MiddleLayer. Many RxJava 2 streams
 * from the services are wrapped by RxBridge into the RxJava 1 rx.Observable and rx.Single types
 * that the interface exposes. The members share no mutable state of their own: repository and
 * settings hold it, so a value set through one property shows up in the getters that read the same
 * store.
 */
package com.bralevo.middle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.game.web.Html5HtcmdUrlAdapter
import com.bralevo.gameplatform.overlay.view.game.IClockWidget
import com.bralevo.gameplatform.overlay.view.game.IGameRegulationsPanel
import com.bralevo.gameplatform.overlay.view.game.ILoginTimerPanel
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.gameplatform.reconnection.NgmReconnectionManagerImpl
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.features.krise.KRiseHelper
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.gameadvisor.GameAdvisorManager
import com.bralevo.middle.leaderboard.ILeaderboardHelper
import com.bralevo.middle.network.Network
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.IMSEngagementMessagesManager
import com.bralevo.unified.commons.IRegulationManager
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.UrlType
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
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.commons.model.BalanceState
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.unified.commons.model.GameEngine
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
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.utils.FeatureHelper

import io.reactivex.Completable
import io.reactivex.Maybe

import java.util.HashMap

import rx.Observable
import rx.Single

/**
 * Context is kept for the language lookup and the white-label resource flag, middleLayer supplies
 * every service and config source, and lobby receives all screen, dialog and view requests.
 */
class GamesInterface(private val context: Context, val middleLayer: MiddleLayer, val lobby: Lobby) : GamesLobbyInterface {
    /**
     * These service references are read from middleLayer once, at construction, and then reused.
     * Some members below read middleLayer.repository or middleLayer.gameLayer again at each call
     * instead of using these cached fields.
     */
    private val network: Network = middleLayer.network
    private val repository: Repository = middleLayer.repository
    private val multiDomain: MultiDomain = middleLayer.multiDomain
    private val gamesRepository: GamesRepository = middleLayer.gamesRepository
    private val settings: Settings = middleLayer.settings
    private val gameLayer: GameLayer = middleLayer.gameLayer
    private val userService: UserService = middleLayer.userService
    private val umsService: UmsService = middleLayer.umsService
    private val gameAdvisorManager: GameAdvisorManager = middleLayer.gameAdvisorManager

    /**
     * Every check reads licenseeSettings.gameLockScreen again, so a config reload takes effect
     * without a new instance. A missing config makes both checks return false.
     */
    private val gameLockScreenImpl: GamesLobbyInterface.GameLockScreen = (object : GamesLobbyInterface.GameLockScreen {
        override fun isGameLocked(gameId: String): Boolean {
            val gameLockScreenConfig = repository.configs.licenseeSettings.gameLockScreen
            // A game counts as locked only when the config exists, is enabled and lists that game
            // id. If any one of the three is false, the game is treated as unlocked.
            return gameLockScreenConfig != null && gameLockScreenConfig.isEnabled && gameLockScreenConfig.isGameLocked(gameId)
        }

        override fun validatePassword(password: String): Boolean {
            val gameLockScreenConfig = repository.configs.licenseeSettings.gameLockScreen
            // The password is compared only with the configured value. The isEnabled flag is not
            // checked here, and a null config rejects every password.
            return gameLockScreenConfig != null && gameLockScreenConfig.password == password
        }

    })

    /**
     * The same anonymous instance is returned on every access.
     */
    override val gameLockScreen: GamesLobbyInterface.GameLockScreen get() {
        return gameLockScreenImpl
    }

    /**
     * For a known jurisdiction, the response comes from the regulations map, keyed by the
     * regulation type derived from that jurisdiction. The map must hold that key with a non-null
     * response, because the !! throws otherwise. Empty or unknown jurisdictions fall back to the
     * current regulationConfig.
     */
    override val regulationResponse: RegulationResponse get() {
        return if (!repository.userInfo.loginCredentials.isEmptyOrUnknownJurisdiction) {
            repository.configs.regulations[repository.userInfo.loginCredentials.regulationTypeByJurisdiction]?.regulationResponse!!
        } else {
            repository.regulationConfig.regulationResponse
        }
    }

    override fun isConfigurationValid(): Boolean {
        // The configuration is reported valid exactly when middleLayer says no validation is
        // pending.
        return !middleLayer.needValidation()
    }

    override val userInfo: UserInfo get() {
        return repository.userInfo
    }

    /**
     * Each access wraps the user service's stream in a new RxJava 1 Observable. Callers should
     * therefore keep the instance they subscribe to rather than read the property repeatedly.
     */
    override val userStateObservable: Observable<UserState> get() {
        return RxBridge.create(userService.userStateObservable)
    }

    override val loginEventObservable: Observable<LoginEvent> get() {
        return RxBridge.create(middleLayer.userService.loginEventObservable)
    }

    override val gameBalanceStateObservable: Observable<BalanceState> get() {
        return RxBridge.create(userService.gameBalanceStateObservable)
    }

    override val totalBalanceObservable: Observable<Long> get() {
        return RxBridge.create(userService.totalBalanceObservable)
    }

    /**
     * This only triggers the balance request on userService. Results arrive through the balance
     * observables, not through a return value.
     */
    override fun getRealGameBalance() {
        userService.getRealGameBalance()
    }

    /**
     * The ISO code comes from the language resolved for this interface's context, which can differ
     * from defaultLanguage.
     */
    override val language: String get() {
        val languageManager = middleLayer.languageManager
        val languageManagerConfig = languageManager.getLocalizedLanguage(context)
        return languageManagerConfig.isoCode
    }

    override val defaultLanguage: String get() {
        // The licensee config must define defaultLanguage, otherwise the !! throws.
        return repository.configs.licenseeSettings.defaultLanguage!!
    }

    /**
     * The currency id is taken from the user's current balance info at each call, so a change of
     * account currency changes the sign returned.
     */
    override val currencySign: String get() {
        val currencyId = repository.userInfo.balanceInfo.currencyId
        return repository.currencyConfig.getCurrencySign(currencyId)
    }

    override val flowId: String get() {
        return middleLayer.userService.flowId
    }

    override fun formatMoney(balanceInCents: Long): String {
        return userService.formatMoney(balanceInCents)
    }

    /**
     * This uses the same per-call currency lookup as currencySign, but returns the full format
     * instead of just the sign.
     */
    override val currencyFormat: CurrencyFormat get() {
        val currencyId = repository.userInfo.balanceInfo.currencyId
        return repository.currencyConfig.getCurrencyFormat(currencyId)
    }

    override fun logout(): Completable {
        return middleLayer.userService.logout()
    }

    /**
     * Without a connection, a dialog with request id 1 is shown and the login screen is not
     * opened. A null gameId is passed on as an empty string.
     */
    override fun showLogin(activity: Activity, requestCode: Int, gameId: String?) {
        if (!AndroidUtils.hasConnection(activity)) {
            this.commonDialogs.builder()
                    .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                    .requestId(1)
                    .show(activity)
            return
        }
        lobby.openLogin(activity, requestCode, gameId ?: "")
    }

    override fun showBlockedGameDialog(fragmentManager: FragmentManager) {
        lobby.showBlockedGameDialog(fragmentManager)
    }

    override fun showShareDialog(activity: Activity) {
        // Nothing happens when sharing is disabled. Otherwise the image URL is read from the
        // DIALOG_IMAGE content of the popup_shared:share_dialog style, and the !! requires both
        // the style and that content to exist.
        if (repository.featureConfig.isShareEnabled) {
            val commonStyle = middleLayer.repository.commonStyles
            val popupStyle = commonStyle.getConfigStyle("popup_shared:share_dialog")
            this.commonDialogs.showShareDialog(activity, popupStyle?.getContentStyle(DIALOG_IMAGE)?.url!!)
        }
    }

    /**
     * The localized invite text gets the configured share path inserted via String.format and is
     * parsed as HTML. It is then sent through a chooser so the user picks the target app.
     */
    override fun shareApplication(context: Context) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        val shareText = String.format(I18N.get("SHARE_DIALOG_INVITE_MESSAGE"), middleLayer.repository.defaultUrlsConfig.sharePath)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareText))
        sharingIntent.type = "text/html"
        context.startActivity(Intent.createChooser(sharingIntent, I18N.get("SHARE_DIALOG_INVITE_TITTLE")))
    }

    override val networkManager: NCNetworkManager get() {
        return network.networkManager
    }

    override val offlineNetworkManager: NCNetworkManager get() {
        return network.offlineNetworkManager
    }

    override val leaderboardHelper: ILeaderboardHelper get() {
        return middleLayer.leaderboardHelper
    }

    /**
     * The URL is the games CDN path, processed by multiDomain, then a slash, then the version for
     * this game and engine. For example, a processed path P and version V give P/V.
     */
    override fun getAssetsServerUrl(gameId: String, @GameEngine.Type engine: Int): String {
        return multiDomain.processUrl(repository.licenseeEnvironmentConfig.gamesCdnPath) + "/" + repository.gameVersionsConfig?.getGameEngineVersion(gameId, engine)
    }

    override fun getGameVersionById(gameId: String, @GameEngine.Type engine: Int): String {
        // This requires both the versions config and a version entry for this game and engine,
        // because the !! throws otherwise.
        return repository.gameVersionsConfig?.getGameEngineVersion(gameId, engine)!!
    }

    override fun openDepositPage(context: Context) {
        lobby.openDeposit(context)
    }

    override fun openDepositPage(context: Context, submenuSupported: Boolean) {
        lobby.openDeposit(context, submenuSupported)
    }

    override fun openImsPage(context: Context, title: String, urlId: String) {
        lobby.openImsPage(context, title, urlId)
    }

    override fun openImsPage(context: Context, pageType: String) {
        lobby.openImsPage(context, pageType)
    }

    override fun openImsPageWithCallback(activity: Activity, title: String, urlId: String, requestCode: Int) {
        lobby.openImsPageWithCallback(activity, title, urlId, requestCode)
    }

    override fun openUrl(context: Context, title: String, url: String) {
        // An empty Bundle is supplied, so the four-argument lobby overload always receives
        // non-null parameters.
        lobby.openUrl(context, title, url, Bundle())
    }

    override fun openUrl(context: Context, externalPageParams: ExternalPageParams) {
        lobby.openUrl(context, externalPageParams)
    }

    override fun openUrl(context: Context, title: String, url: String, urlParams: Bundle) {
        lobby.openUrl(context, title, url, urlParams)
    }


    override fun openSampleUrl(context: Context, title: String, url: String) {
        lobby.openSampleUrl(context, title, url)
    }

    override fun openSubmenu(context: Context, parentId: String, noDeposit: Boolean) {
        lobby.openSubmenu(context, parentId, noDeposit)
    }

    override fun openChat(context: Activity) {
        lobby.openChat(context)
    }

    override fun openGameHistory(context: Context, gameCode: String) {
        lobby.openGameHistory(context, gameCode)
    }

    /**
     * Disposing a game only evicts its cached advisor data.
     */
    override fun onGameDispose(gameId: String) {
        gameAdvisorManager.removeFromCache(gameId)
    }

    /**
     * Runs on coming back to the lobby. It starts a connectivity check whose result is not
     * observed and renews the network subscriptions. It then requests the real balance and finally
     * sets the table balance to zero.
     */
    override fun onReturnFromGame() {
        network.checkNetworkConnection().subscribe()
        network.reSubscribe()
        getRealGameBalance()
        repository.userInfo.balanceInfo.tableBalance = 0
    }

    override fun launchGame(activity: Activity, params: LaunchGameParams) {
        gameLayer.startGame(activity, params)
    }

    override fun convertToImsGameId(externalGameId: String): String {
        return middleLayer.gamesRepository.getImsGameId(externalGameId)
    }

    override fun switchGame(activity: Activity, params: LaunchGameParams) {
        gameLayer.switchGame(activity, params)
    }

    override fun onGameClosed(gameId: String) {
        gameLayer.gameSwitcher.onGameClose(gameId)
    }

    /**
     * The value is persisted in Settings, so other readers of settings.isSoundEnabled see the same
     * flag.
     */
    override var isSoundEnabled: Boolean get() {
        return settings.isSoundEnabled
    }

        set(value) {
        settings.isSoundEnabled = value
    }

    override var isLeftHanded: Boolean get() {
        return settings.isLeftHanded
    }

        set(value) {
        settings.isLeftHanded = value
    }

    override fun hasServerTimeSetting(): Boolean {
        return FeatureHelper.isSystemTimeEnabled(repository)
    }

    override fun makeGeoComplyCheck(activity: Activity?): Completable {
        // A null activity selects the geo check overload that takes no activity.
        return if (activity == null) middleLayer.geoComplyHelper.showDialogIfNeeded() else middleLayer.geoComplyHelper.showDialogIfNeeded(activity)
    }

    override fun getGameTechnologySetting(gameTechnology: GameInfo.GameTechnology): GameTechnologySetting {
        // If a technology has no configured entry, a default-constructed GameTechnologySetting is
        // returned instead of null.
        return middleLayer.repository.configs.gameContent.gameTechnologiesSettings[gameTechnology]?.setting ?: GameTechnologySetting()
    }

    /**
     * Reading requires both the user setting and the licensee flag, while writing only stores the
     * user setting. For example, setting it to true while the licensee flag is false still reads
     * back false.
     */
    override var isServerTimeEnabled: Boolean get() {
        return settings.isServerTimeEnabled && middleLayer.repository.configs.licenseeSettings.isServerTimeEnabled
    }

        set(value) {
        settings.isServerTimeEnabled = value
    }

    override val isClockEnable: Boolean get() {
        return repository.configs.licenseeSettings.isGameClockEnable
    }

    /**
     * Both server-time offsets come from umsService and are bridged to RxJava 1 Singles.
     */
    override val serverTimeLoginOffset: Single<Long> get() {
        return RxBridge.create(umsService.getServerTimeLoginOffset())
    }

    override val serverTimeOffset: Single<ServerTimeOffsetInfo> get() {
        return RxBridge.create(umsService.getServerTimeOffset())
    }

    override fun hasGameAdvisor(gameId: String): Single<Boolean> {
        return gameAdvisorManager.hasGameAdvisorData(gameId)
    }

    override fun hasInGameLobby(): Single<Boolean> {
        // The feature flag is read when this method is called, not when the Single is subscribed,
        // so a later config change is not reflected in an already returned Single.
        return RxBridge.create(io.reactivex.Single.just(repository.featureConfig.isInGameLobbyEnabled))
    }

    override val isMultiPlayRunned: Observable<Boolean> get() {
        return middleLayer.gameLayer.multipleGamesManager.isMultiGameStarted()
    }

    override fun shouldShowGameAdvisorOnExit(): Boolean {
        // Exit advice is shown unless the user has temporarily hidden the advisor.
        return !settings.isGameAdvisorTemporaryHidden
    }

    override fun showGameAdvisor(gameId: String, activity: Activity, requestCode: Int, requestData: Bundle?) {
        // A null requestData is replaced with an empty Bundle before it is passed to the lobby.
        lobby.openGameAdvisor(activity, requestCode, gameId, requestData ?: Bundle())
    }

    override fun showInGameLobby(activity: Activity, requestCode: Int, currentGameId: String) {
        lobby.openInGameLobby(activity, requestCode, currentGameId)
    }

    override val regulationType: RegulationType get() {
        return middleLayer.repository.regulationConfig.type
    }

    override fun createGameLoadingScreen(context: Context, container: ViewGroup, gameId: String): IGameLoadingScreenView {
        return lobby.createGameLoadingScreen(context, container, gameId, repository.isWatermarkOnLoadingScreenEnabled)
    }

    override fun createQuickGameSwitch(context: Context, container: ViewGroup): QuickGameSwitch? {
        // This returns null when quick game switching is disabled in the feature config. Callers
        // must handle a missing switcher.
        return if (middleLayer.repository.featureConfig.isQuickGameSwitchingEnabled) lobby.createQuickGameSwitch(context, container) else null
    }

    override val reconnectionManager: ReconnectionManager? get() {
        // A new wrapper around middleLayer's reconnection manager is built on every access.
        return NgmReconnectionManagerImpl(middleLayer.reconnectionManager)
    }

    /**
     * The lookup passes launchGameParams.htmlGameLaunch as getGame's second argument. The game is
     * reported installed only if it is found and GameLayer reports the Installed state.
     */
    override fun isGameInstalled(gameId: String, launchGameParams: LaunchGameParams): Boolean {
        val game = gamesRepository.getGame(gameId, launchGameParams.htmlGameLaunch)
        return game != null && gameLayer.getGameState(game) == GameState.Installed
    }

    override fun isGameExists(gameId: String, searchFullGameList: Boolean): Boolean {
        // searchFullGameList is passed straight to getGame, and existence means only that a game
        // was returned.
        return gamesRepository.getGame(gameId, searchFullGameList) != null
    }

    override val windowSessionManager: IWindowSessionManager get() {
        return middleLayer.windowSessionManager
    }

    override val waitingMessagesManager: WaitingMessagesManager get() {
        return middleLayer.waitingMessagesManager
    }

    override fun getUrl(urlType: UrlType): Single<String> {
        return RxBridge.create(middleLayer.getUrls.getUrl(urlType))
    }

    /**
     * The game code is stored under both game_code and gamecode, so a URL template using either
     * spelling resolves. For example, gameCode abc fills both keys with abc.
     */
    override fun getUrl(urlTypeString: String, gameCode: String): Single<String> {
        val placeholders = HashMap<String, String>()
        placeholders["game_code"] = gameCode
        placeholders["gamecode"] = gameCode
        return RxBridge.create(middleLayer.getUrls.getUrl(urlTypeString, placeholders))
    }

    /**
     * The same two game-code keys are filled. Caller overrides are passed separately, with null
     * replaced by an empty map, so getUrls always receives a map.
     */
    override fun getUrl(urlTypeString: String, gameCode: String, overridenPlaceholders: Map<String, String>?): Single<String> {
        val placeholders = HashMap<String, String>()
        placeholders["game_code"] = gameCode
        placeholders["gamecode"] = gameCode
        return RxBridge.create(middleLayer.getUrls.getUrl(urlTypeString, placeholders, overridenPlaceholders ?: emptyMap()))
    }

    override val commonDialogs: CommonDialogs get() {
        return lobby.commonDialogs
    }

    override val italyDialogs: ItalyDialogs? get() {
        return lobby.italyDialogs
    }

    override val spainDialogs: SpainDialogs get() {
        return lobby.spainDialogs
    }

    override val realityCheckDialogs: RealityCheckDialogs? get() {
        return lobby.realityCheckDialogs
    }

    override val regulationManager: IRegulationManager get() {
        return middleLayer.regulationManager
    }

    override fun createMultipleGamesWheel(context: Context, container: ViewGroup, handRight: Boolean): MultipleGamesWheel {
        return lobby.createMultipleGamesWheel(context, container, handRight)
    }

    override val multipleGamesManager: MultipleGamesManager get() {
        return middleLayer.gameLayer.multipleGamesManager
    }

    override val analytics: SimpleAnalytics get() {
        return middleLayer.analytics
    }

    /**
     * Only HTML5 and live games get an adapter, and only when customHtmlCmdConfig exists. Native
     * casino, NGM and any other engine type get null.
     */
    override fun getGameHtcmdUrlAdapter(@GameEngine.Type engineType: Int): HtcmdUrlAdapter? {
        return when (engineType) {
            GameEngine.NATIVE_CASINO_GAME_TYPE -> null
            GameEngine.NGM_GAME_TYPE -> null
            GameEngine.HTML5_GAME_TYPE, GameEngine.LIVE_GAME_TYPE -> repository.customHtmlCmdConfig?.let { Html5HtcmdUrlAdapter(it) }
            else -> null
        }
    }

    /**
     * This is null whenever the command params mapping is missing.
     */
    override val htcmdCommandParamsData: HtcmdCommandParamsData? get() {
        return repository.getCommandParamsMapping()?.htcmdCommandParamsData
    }

    override val licenseeName: String get() {
        return middleLayer.repository.configs.licenseeSettings.licenseeName
    }

    override val brandName: String get() {
        // A missing brand name is returned as an empty string, unlike licenseeName, which is
        // returned as stored.
        return middleLayer.repository.configs.licenseeSettings.brandName ?: ""
    }

    override val regulationConfig: RegulationConfig get() {
        return repository.regulationConfig
    }

    override val licenseeSettings: LicenseeSettings get() {
        return repository.configs.licenseeSettings
    }

    override fun isHtmlGamePageTimeoutDisabled(): Boolean {
        return repository.featureConfig.isHtmlGamePageTimeoutDisabled
    }

    override val isJsInterfaceEnabled: Boolean get() {
        return repository.featureConfig.isJsInterfaceEnabled
    }

    override fun openGameInfo(context: Context, nextGameId: String, gameSource: String) {
        lobby.openGameInfo(context, nextGameId, gameSource = gameSource)
    }

    override val gameTour: GameTour? get() {
        return middleLayer.gameTour
    }

    override val gamesDownloadStateObservable: Observable<String> get() {
        // Each GameLayer state emission is mapped through GameStateSignalFunction to a String, and
        // the result is bridged to RxJava 1.
        return RxBridge.create(middleLayer.gameLayer.gameStateObservable.map(GameStateSignalFunction))
    }

    /**
     * Unknown game ids are ignored. The one-argument getGame lookup is used here, not the variants
     * that take a flag.
     */
    override fun removeGame(gameId: String) {
        val game = gamesRepository.getGame(gameId)
        if (game != null) {
            gameLayer.removeGame(game)
        }
    }

    override val toasterMessageManager: IMSEngagementMessagesManager get() {
        return middleLayer.toasterMessagesManager
    }

    /**
     * This returns null when the lobby game list has no entry for the id.
     */
    override fun getLobbyGameInfo(gameId: String): LobbyGameInfo? {
        return gamesRepository.getLobbyGame(gameId)
    }

    override fun openGameInfo(context: Context, gameId: String, numberOfOpenedGames: Int, gameSource: String) {
        lobby.openGameInfo(context, gameId, numberOfOpenedGames, gameSource)
    }

    override fun <T> showGameMenu(targetFragment: T) where T : Fragment, T : GameMenuCommunicator {
        lobby.showGameMenu(targetFragment)
    }

    override fun showDebugWindow(fragmentManager: FragmentManager) {
        lobby.showDebugWindow(fragmentManager)
    }

    override fun hideGameMenu(fm: FragmentManager) {
        lobby.hideGameMenu(fm)
    }

    override fun getFreeSpinsNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        return lobby.getFreeSpinsNotificationView(context, container)
    }

    override fun getGoldenChipsNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        return lobby.getGoldenChipsNotificationView(context, container)
    }

    override fun getNotificationView(context: Context, container: ViewGroup): INotificationPanel {
        return lobby.getNotificationView(context, container)
    }

    override fun getMenuAlertView(context: Activity, container: ViewGroup): View {
        return lobby.getMenuAlertView(context, container)
    }

    override fun getMenuAlertLeaderboardView(context: Activity, container: ViewGroup): View {
        return lobby.getMenuAlertLeaderboardView(context, container)
    }

    override fun getGameRegulationsPanel(context: Context): IGameRegulationsPanel {
        return lobby.getGameRegulationsPanel(context)
    }

    override fun getClockWidget(context: Context): IClockWidget? {
        return lobby.getClockWidget(context)
    }

    override fun getLoginTimerPanel(root: ViewGroup): ILoginTimerPanel {
        return lobby.getLoginTimerPanel(root)
    }

    override fun addLeaderBoardFragment(fragmentManager: FragmentManager, container: Int) {
        lobby.addLeaderBoardFragment(fragmentManager, container)
    }

    /**
     * The start time comes from the user service's most recent session.
     */
    override val sessionStartTime: Long get() {
        return middleLayer.userService.lastUserSessionStartTime
    }

    override val isLoginTimerEnabled: Boolean get() {
        // The decision rests entirely on the current regulation type.
        return regulationType.isInGameLoggedInUserSessionTimerEnabled()
    }

    override val isSslIgnoreEnabled: Boolean get() {
        return repository.featureConfig.isIgnoreSslErrors
    }

    override val isDemoModeLoggedInEnabled: Boolean get() {
        return repository.featureConfig.isDemoModeLoggedInEnabled
    }

    override val popupMessageManager: IMSEngagementMessagesManager get() {
        return middleLayer.popupMessagesManager
    }

    override val gamePreferences: GamePreferences get() {
        return middleLayer.gamePreferences
    }

    override val isShowFreeSpinsOnGameLaunch: Boolean get() {
        return middleLayer.repository.featureConfig.isShowFreeSpinsOnGameLaunch
    }

    /**
     * Real or demo mode is stored in userGameService, and the same value drives
     * isInGameClockEnabled below.
     */
    override fun isRealMode(): Boolean {
        return middleLayer.userGameService.isRealMode
    }

    override fun setRealMode(value: Boolean) {
        middleLayer.userGameService.isRealMode = value
    }

    /**
     * Unlike most streams here, this is returned as an RxJava 2 Observable without bridging.
     */
    override fun gameModeObservable(): io.reactivex.Observable<Boolean> {
        return middleLayer.userGameService.gameModeObservable()
    }

    /**
     * The lookup is passed to KRiseHelper with the whole middle layer and returns the broken games
     * it reports, if any.
     */
    override fun krisePendingGames(): Maybe<BrokenGamesInfo> {
        return KRiseHelper.getKRisePendingGames(middleLayer)
    }

    /**
     * Both timer formats come from regulationConfig.type, which is the same value the
     * regulationType getter returns.
     */
    override val userSessionTimerFormat: String get() {
        return regulationConfig.type.getTimerFormat()
    }

    override val gameSessionTimerFormat: String get() {
        return regulationConfig.type.getGameSessionTimerFormat()
    }

    override val isInGameClockEnabled: Boolean get() {
        // the in-game clock is never shown for the PT regulation
        if (RegulationType.PT == middleLayer.repository.regulationConfig.type) return false
        // After the PT check, the cases are tried in order. ES always shows the clock. Any other
        // type shows it in demo mode when isTimeEnabled is true, or in real mode when
        // isLoggedInTimeEnabled is true. For example, a type with only isTimeEnabled true shows
        // the clock in demo mode and hides it in real mode.
        return if (RegulationType.ES == middleLayer.repository.regulationConfig.type)
            true
        else if (regulationType.isTimeEnabled() && !isRealMode())
            true
        else
            regulationType.isLoggedInTimeEnabled() && isRealMode()
    }

    /**
     * Without a fragment manager, the panel is not shown and no error is raised.
     */
    override fun showNetLossCoolDownPanel(containerId: Int, supportFragmentManager: FragmentManager?) {
        supportFragmentManager?.let { lobby.showNetLossCoolDownPanel(containerId, it) }
    }

    /**
     * The flag is read from the Android boolean resource on each access.
     */
    override val isWhiteLabelBuild: Boolean get() {
        return context.resources.getBoolean(R.bool.isWhiteLabelBuild)
    }

    /**
     * Besides both game-code keys, the table, network and physical table ids fill their own
     * placeholders. Null overrides become an empty map before the call to getUrls.
     */
    override fun getUrl(urlTypeString: String, gameId: String, tableId: String, networkId: String, physicalTableId: String, overridenPlaceholders: Map<String, String>?): Single<String> {
        val placeholders = HashMap<String, String>()
        placeholders["game_code"] = gameId
        placeholders["gamecode"] = gameId
        placeholders["table_id"] = tableId ?: ""
        placeholders["network_id"] = networkId ?: ""
        placeholders["physical_table_id"] = physicalTableId ?: ""
        return RxBridge.create(middleLayer.getUrls.getUrl(urlTypeString, placeholders, overridenPlaceholders ?: emptyMap()))
    }

    override val userGameService: UserGameService get() {
        return middleLayer.userGameService
    }

    override fun gameMenuFooterEnabled(): Boolean {
        // The footer setting is read directly from the licensee settings on each call.
        return repository.configs.licenseeSettings.gameMenuFooterEnabled
    }

    override fun getRegulationButton(root: ViewGroup): IRegulationButton? {
        return lobby.getRegulationButton(root)
    }

    companion object {
        /**
         * This is the key of the content style, inside the share popup style, that supplies the
         * share dialog's image URL.
         */
        const val DIALOG_IMAGE: String = "imageview:dialog_image"
    }
}
