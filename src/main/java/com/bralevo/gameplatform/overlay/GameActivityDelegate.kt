/*
 * Connects a game Activity's lifecycle to the lobby, the platform overlay, two event buses and the
 * bonus controllers. Construction snapshots the launch mode, builds the network helper, the bonus
 * controllers and, when enabled, a leaderboard stream. Each start/stop and resume/pause call
 * subscribes or unsubscribes its own set of observers, handlers and controllers. The platform can
 * arrive after menu state changes, so those values are cached and replayed in setPlatform. Server
 * balance changes pass through the regulation into updateUserBalance, which in real mode pushes
 * the balance to the platform and to the game messenger.
 */
package com.bralevo.gameplatform.overlay

import android.app.Activity
import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.controllers.FreeSpinsBonusController
import com.bralevo.gameplatform.controllers.GoldenChipsController
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.MenuStateChangeEventHandler
import com.bralevo.gameplatform.event.RegulationPanelStateChangeEventHandler
import com.bralevo.gameplatform.event.regulation.FreezeBalanceEvent
import com.bralevo.gameplatform.event.regulation.GameBusyEvent
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.nativeclient.GameStateManager
import com.bralevo.nativeclient.event.Event
import com.bralevo.nativeclient.event.Handler
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter
import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate
import com.bralevo.nativeclient.games.event.handler.HandlerRegistration
import com.bralevo.nativeclient.menu.event.OpenImsPage
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.ngm.messenger.api.IRemoteMessenger
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import de.greenrobot.event.EventBus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

class GameActivityDelegate(
    internal val context: Activity,
    private val gameStateController: GameStateController?,
    componentProvider: ComponentProvider,
    networkManager: NCNetworkManager,
    private val gameInfo: PlatformGameInfo,
    remoteMessenger: IRemoteMessenger<String>,
    private val messenger: IMessenger<String>
) {

    /**
     * Read from the platform singleton once, at construction.
     */
    internal val lobby: Lobby = NCGamePlatform.get().lobby
    internal val coreManager: CoreManager = componentProvider.coreManager
    internal val gameContext: GameContext = componentProvider.gameContext
    internal val regulation: AbstractRegulation<*> = componentProvider.regulation
    private val ncEventBus: NCEventBus = componentProvider.ncEventBus
    internal val eventBus: EventBus = componentProvider.eventBus
    private val networkHelper: NetworkHelper

    // True if the game is being finished.
    private var isFinishing: Boolean = false

    // Follows the last known game menu visibility and enabled state.
    var isBackButtonEnabled: Boolean = false
        internal set

    /**
     * Kept so that removeGameSceneVisibleHandler can detach the callback registered in
     * initHandlers.
     */
    private var gameSceneVisibleRegistration: HandlerRegistration? = null

    internal var platform: Platform? = null
    private var userStateSubscription: Subscription? = null
    private var balanceStateSubscription: Subscription? = null

    /**
     * Built only when the leaderboard feature is enabled, but not subscribed until the first
     * "game" scene event.
     */
    private var leaderboardEmitter: Flowable<*>? = null
    private var leaderboardDisposable: Disposable? = null

    /**
     * Launch mode captured at construction; the user-state subscription compares it with the
     * lobby's current mode to detect a switch.
     */
    private val gameLaunchMode: GameLaunchMode

    // region Bonus controllers
    internal var freeSpinsBonusController: FreeSpinsBonusController? = null
    private var goldenChipsController: GoldenChipsController? = null

    // region Loading progress
    internal var showLoadingScreenOnLoadingResources = true

    /**
     * This class only reads the state. Pause and stop touch the running game only in
     * LOADING_FINISHED, and isGameResourcesPreLoadPhase is true only in IDLE.
     */
    internal enum class GameResourcesState {
        IDLE,
        LOADING_IN_PROGRESS,
        LOADING_FINISHED
    }

    internal var gameResourcesState = GameResourcesState.IDLE

    /**
     * Some events should be fired strictly after LOADING_FINISHED state has been set.
     */
    internal val deferredEvents: MutableList<Event<out Handler>> = ArrayList()

    // RxJava PublishSubject to retrieve loading progress
    internal val gameLoadingPublishSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Exposes the subject as a read-only Observable, so callers cannot emit progress.
     */
    val gameLoadingObservable: Observable<Int>
        get() = gameLoadingPublishSubject

    // endregion

    // region Last saved values
    // We may not have initialized the platform at the moment these values were changed.
    internal var lastMenuVisible: Boolean? = null
    internal var lastMenuEnabled: Boolean? = null
    internal var lastBottomBarVisible: Boolean? = null
    // endregion

    init {

        this.gameLaunchMode = lobby.gameLaunchMode
        this.networkHelper = NetworkHelper(context, componentProvider, networkManager, remoteMessenger)

        // Runs before the handler fields declared further down are assigned, so init must not
        // touch them.
        init(componentProvider)
    }

    /**
     * Nulling the disposable lets a later check see that no leaderboard subscription is live.
     */
    fun onActivityDestroy() {
        networkHelper.unSubscribe()
        leaderboardDisposable?.dispose()
        leaderboardDisposable = null
    }

    private fun init(componentProvider: ComponentProvider) {

        // Free spins are shown only when both the resource flag and the game config setting are
        // true.
        val gcFreeSpinsActive =
            AndroidUtils.getResourceBooleanById(context, R.bool.com_pt_show_free_spins) && componentProvider.gameConfig.settings.isFreeSpinsActive
        freeSpinsBonusController = FreeSpinsBonusController(context, componentProvider, messenger, gcFreeSpinsActive, lobby)
        goldenChipsController = GoldenChipsController(context, componentProvider)

        if (lobby.leaderboardHelper.isFeatureEnabled) {
            // Maps each update to the unjoined active leaderboards and drops updates whose
            // emptiness matches the previous one. It then moves to the main thread and maps the
            // result to alert visibility.
            leaderboardEmitter = lobby.leaderboardHelper.getLeaderboardsUpdatesEmitter(gameInfo.gameCode)!!
                .map(UnjoinedActiveLeaderboardsFunction)
                .distinctUntilChanged(SameLeaderboardEmptinessPredicate)
                .observeOn(AndroidSchedulers.mainThread())
                .map(LeaderboardAlertVisibilityFunction(componentProvider))
        }
    }

    /**
     * Must be called for loading progress and scene visibility callbacks to reach this delegate.
     */
    fun initHandlers() {

        coreManager.gameHandlers.run {
            addLoadingResourceCallback(gameLoadingHandler)
            gameSceneVisibleRegistration = addGameSceneVisibleEventCallback(gameSceneVisibleHandler)
        }

        networkHelper.subscribe()
    }

    fun onActivityStart() {

        // Enables the onEvent methods below; paired with unregister in onActivityStop.
        eventBus.register(this)

        // Unpausing is best effort; a failure is logged and start continues.
        try {
            coreManager.gameEvents.gamePause(false)
        } catch (e: Exception) {
            Logger.e(e)
        }

        // Example with launch mode REAL: if the user logs out while still in REAL, balanceUpdated
        // is false and the game is cleared. If the lobby switches to FUN, balanceUpdated is true
        // but the modes differ, so the game is also cleared. isFinishing makes the clear happen
        // only once.
        userStateSubscription = lobby.userStateObservable.subscribe { _ ->
            if (platform != null) {
                platform!!.hideActivityIndicatorView()
                platform!!.setPlayingMode(GameLaunchMode.REAL_MODE == lobby.gameLaunchMode)
            }

            val balanceUpdated = GameLaunchMode.FUN_MODE == lobby.gameLaunchMode || lobby.isLoggedIn
            if (balanceUpdated && (gameLaunchMode == lobby.gameLaunchMode || gameLaunchMode != GameLaunchMode.REAL_MODE)) {
                return@subscribe
            }

            if (!isFinishing) {
                gameStateController!!.clearGameState(false, false, false)
                isFinishing = true
            }
        }

        // On each server balance change the regulation is notified first; its result decides
        // whether the balance is forwarded to the game.
        balanceStateSubscription = lobby.gameBalanceStateObservable.subscribe { _ ->
            regulation.onServerBalanceChanged()
            updateUserBalance(regulation.updateGameBalanceFromServer())
        }

        // Pushes the current balance at once when a platform is already set.
        platform?.setBalance(lobby.gameBalance)

        // Both handlers are removed again in onActivityStop.
        ncEventBus.addHandler(MenuStateChangeEventHandler::class.java, menuStateHandler)
        ncEventBus.addHandler(RegulationPanelStateChangeEventHandler::class.java, regulationPanelStateChangeEventHandler)

        freeSpinsBonusController!!.subscribe()
        goldenChipsController!!.subscribe()
    }

    fun onActivityResume() {

        // isUnsubscribed != false is true both when the subscription is null and when
        // onActivityPause has unsubscribed it, so it is recreated in either case.
        if (balanceStateSubscription?.isUnsubscribed != false) {
            balanceStateSubscription = lobby.gameBalanceStateObservable.subscribe { _ ->
                regulation.onServerBalanceChanged()
                updateUserBalance(regulation.updateGameBalanceFromServer())
            }
        }

        try {
            // Forces a send to the game, subject to the mode and freeze checks in
            // updateUserBalance.
            updateUserBalance(true)
        } catch (e: Exception) {
            Logger.e(e)
        }

    }

    fun onActivityPause() {
        // Sound is muted only when a loaded game is running.
        if (gameResourcesState == GameResourcesState.LOADING_FINISHED) {
            coreManager.gameEvents.muteSound(true)
        }
        balanceStateSubscription!!.unsubscribe()
    }

    fun onActivityStop() {
        eventBus.unregister(this)

        // The game is not paused when the Activity is finishing.
        if (gameResourcesState == GameResourcesState.LOADING_FINISHED && !context.isFinishing) {
            coreManager.gameEvents.gamePause(true)
        }

        userStateSubscription!!.unsubscribe()
        balanceStateSubscription!!.unsubscribe()

        ncEventBus.removeHandler(menuStateHandler)
        ncEventBus.removeHandler(regulationPanelStateChangeEventHandler)

        freeSpinsBonusController!!.unsubscribe()
        goldenChipsController!!.unSubscribe()
    }

    /**
     * Replays cached menu state. Example: lastMenuVisible true and lastMenuEnabled false give a
     * visible but disabled menu, free-spin notifications off and isBackButtonEnabled false.
     */
    fun setPlatform(platform: Platform?) {
        this.platform = platform
        networkHelper.setPlatform(platform)

        platform?.setLoadingScreenGame(gameInfo)
        platform?.setLoadingScreenProgress(0)

        lastMenuVisible?.let { value ->
            platform?.setGameMenuVisible(value)
            platform?.setRegulationButtonVisible(value)
            freeSpinsBonusController!!.setNotificationEnabled(value && lastMenuEnabled == true)
            isBackButtonEnabled = value
        }
        lastMenuEnabled?.let { value ->
            platform?.setGameMenuEnabled(value)
            platform?.setRegulationButtonEnabled(lastMenuEnabled!!)
            // Back is enabled only if the menu is both visible and enabled; with no cached
            // visibility it stays false.
            isBackButtonEnabled = isBackButtonEnabled and lastMenuEnabled!!
        }
        lastBottomBarVisible?.let { value ->
            platform?.setBottomBarVisible(value)
        }
    }

    fun showActivityIndicator() {
        platform?.showActivityIndicatorView()
    }

    fun hideActivityIndicator() {
        platform?.hideActivityIndicatorView()
    }

    fun setServerTimeEnabled(enabled: Boolean) {
        platform?.setServerTimeEnabled(enabled)
    }

    fun setGameAdvisorVisible(isVisible: Boolean) {
        platform?.setGameAdvisorVisible(isVisible)
    }

    fun setInGameLobbyVisible(visible: Boolean) {
        platform?.setInGameLobbyVisible(visible)
    }

    val isGameResourcesPreLoadPhase: Boolean
        get() = gameResourcesState == GameResourcesState.IDLE

    /**
     * With sendToGame false, updateUserBalance sends nothing, so only the platform display
     * changes.
     */
    fun onEvent(event: GameBalanceUpdateEvent) {

        platform?.setBalance(event.balanceInCents)
        updateUserBalance(false)
    }

    fun onEvent(event: GameSceneChangedEvent) {
        // sendGameReady makes the analytics event and the leaderboard subscription happen only on
        // the first "game" scene.
        if (event.gameScene == "game" && sendGameReady) {
            sendGameReady = false

            lobby.analytics.sendEvent(
                Events.multiStepEvent("game_launch_success", lobby.analytics.removeEventStartTime("game_launch_success"))
                    .withPlaceholder("{gameId}", GameStateManager.currentGameCode)
                    .withPlaceholder("{details}", "")
                    .withPlaceholder("{version}", "10")
            )

            if (leaderboardEmitter != null) {
                leaderboardDisposable = leaderboardEmitter!!.subscribe()
            }
        }

        // Runs on every scene change, not only the first.
        updateUserBalance(regulation.updateGameBalanceFromServer())
    }

    /**
     * Cleared after the first "game" scene event.
     */
    private var sendGameReady = true

    fun onEvent(event: OpenImsPage) {
        lobby.openImsPage(context, event.title, event.urlId)
    }

    internal fun checkMute() {
        // Mutes when there is no platform or its sound is off.
        coreManager.gameEvents.muteSound(!(platform?.isSoundEnabled() ?: false))
    }

    /**
     * Does nothing outside real mode.
     */
    private fun updateUserBalance(sendToGame: Boolean) {
        if (GameLaunchMode.REAL_MODE != lobby.gameLaunchMode) return

        // Because && binds tighter than ||, a send needs sendToGame and no pending limits, plus
        // either (not busy and not FREEZE) or UNFREEZE. Example: busy with state UNFREEZE still
        // sends.
        if (sendToGame && (!gameContext.isWaitingLimits) && (!gameContext.isBusy && gameContext.freezeBalanceState != GameContext.FreezeBalanceState.FREEZE || gameContext.freezeBalanceState == GameContext.FreezeBalanceState.UNFREEZE)) {
            val balanceInCents = regulation.balance
            // The JSON request is built by string template from the regulation's balance, which is
            // also shown on the platform.
            val strRequest = "{\"classifier\" : \"ISetGameBalanceRequest\", \"amount\": $balanceInCents }"
            platform?.setBalance(balanceInCents)
            messenger.request(strRequest, null)
        }
    }

    internal fun removeGameSceneVisibleHandler() {

        // Nulling the field makes a repeat call a no-op.
        if (gameSceneVisibleRegistration != null) {
            gameSceneVisibleRegistration!!.removeHandler()
            gameSceneVisibleRegistration = null
        }
    }

    internal fun fireDeferredEvents() {
        // Drains in FIFO order. Each event is removed before it fires, so events added while
        // handling are drained too.
        while (deferredEvents.size > 0) {
            // The list holds Event<out Handler>, so each entry is cast to fire through the bus.
            @Suppress("UNCHECKED_CAST")
            ncEventBus.fireEvent(deferredEvents.removeAt(0) as Event<Handler>)
        }
    }

    // region Event handlers

    private val menuStateHandler = GameActivityDelegateMenuStateHandler(this)
    /**
     * Handlers receive this delegate and are assigned after the init block, in declaration order.
     */
    private val regulationPanelStateChangeEventHandler = GameActivityDelegateRegulationPanelStateHandler(this)
    private val gameSceneVisibleHandler: HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter> =
        GameActivityDelegateGameSceneVisibleHandler(this)
    private val gameLoadingHandler: HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter> =
        GameActivityDelegateGameLoadingHandler(this)

    // endregion

    fun onEvent(event: GameBusyEvent) {
        // Busy-state changes recheck the regulation balance so a held-back update can be sent.
        updateUserBalance(regulation.updateGameBalanceFromServer())
    }

    fun onEvent(event: FreezeBalanceEvent) {
        // Freeze or unfreeze changes recheck the balance through the same freeze condition in
        // updateUserBalance.
        updateUserBalance(regulation.updateGameBalanceFromServer())
    }

    companion object {
        /**
         * Class simple name, for use as a tag.
         */
        protected val TAG = GameActivityDelegate::class.java.simpleName
    }
}
