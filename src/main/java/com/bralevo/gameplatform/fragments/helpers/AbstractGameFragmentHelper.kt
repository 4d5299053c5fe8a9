/*
 * Drives one game hosted inside a fragment through its lifecycle, and connects the game to the
 * lobby, the network layer, the regulation rules and the host UI. Construction takes every shared
 * dependency from the fragment and builds the local and remote messengers that the game context
 * uses. The host must call parseIntentArguments before onCreate, and setPlatform before any call
 * that reaches platform. After that, the lifecycle methods forward to the activity delegate, the
 * regulation and the reality check, and scene reports from the game end the loading phase.
 * Teardown runs once, guarded by isClearState, and subclasses supply the core-specific shader
 * clearing, shutdown and dispose steps.
 */
package com.bralevo.gameplatform.fragments.helpers

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.DisplayMetrics
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse
import com.bralevo.gameplatform.CoreManager
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.GameSceneManager
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.IGameFragment
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.context.GameMessengerProvider
import com.bralevo.gameplatform.event.CloseGameEvent
import com.bralevo.gameplatform.event.CloseGamePageEvent
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.OnGameStartEvent
import com.bralevo.gameplatform.interfaces.GLThreadExecutor
import com.bralevo.gameplatform.messengers.MessengerAndroid
import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid
import com.bralevo.gameplatform.overlay.GameActivityDelegate
import com.bralevo.gameplatform.platform.Platform
import com.bralevo.gameplatform.reconnection.features.NoMoreConnection.NoMoreConnectionController
import com.bralevo.gameplatform.regulations.common.RegulationAction
import com.bralevo.gameplatform.regulations.common.RegulationCallback
import com.bralevo.gameplatform.regulations.common.RegulationListener
import com.bralevo.gameplatform.regulations.data.event.SendMessageToGameEvent
import com.bralevo.gameplatform.regulations.feature.realitycheck.IRealityCheck
import com.bralevo.gameplatform.regulations.feature.realitycheck.RealityCheck
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.sky.SkyErrorNotificationHandler
import com.bralevo.nativeclient.GameStateManager
import com.bralevo.nativeclient.TouchController
import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.event.ErrorNotificationHandler
import com.bralevo.nativeclient.event.HandlerRegistration
import com.bralevo.nativeclient.event.LoginEventHandler
import com.bralevo.nativeclient.event.NCEventBus
import com.bralevo.nativeclient.event.ServerTimeoutEventHandler
import com.bralevo.nativeclient.games.event.GameMode
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import playn.android.AndroidAssets
import rx.Completable
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

/**
 * The fragment is assigned to a ComponentProvider field in init, so IGameFragment must be usable
 * as one, and the fragment must already have an activity when the helper is constructed.
 */
abstract class AbstractGameFragmentHelper(
    fragment: IGameFragment,
    private val coreVersion: CoreVersion
) : RemoteMessengerAndroid.MessengerCallback, GLThreadExecutor, GameStateController, RegulationListener {
    /**
     * Null until setPlatform runs; setCloseGamePageButtonState, setCurrentScene and the teardown
     * thread all dereference it with !!.
     */
    internal var platform: Platform? = null
    internal var fragment: IGameFragment = fragment
    /**
     * Set by whichever clear method runs first and never reset, so the teardown runs at most once
     * per helper.
     */
    private val isClearState = AtomicBoolean(false)
    protected var remoteMessenger: RemoteMessengerAndroid<String>
    /**
     * Assigned only in parseIntentArguments; onCreate and onCreateCore read it, so that call must
     * come first.
     */
    override lateinit var currentGame: PlatformGameInfo
        protected set
    private var realityCheck: IRealityCheck? = null
    internal lateinit var gameId: String
    protected var lang: String? = null
    internal var hasGameAdvisor = false
    protected var realMode = false
    /**
     * Read from the fragment arguments and false by default; while false, setRequestedOrientation
     * does nothing.
     */
    private var shouldHandleOrientation = false
    /**
     * Armed in onCreate and consumed with getAndSet(false) on the shutdown thread, so dispose runs
     * at most once per onCreate.
     */
    internal val needToDispose: AtomicBoolean = AtomicBoolean(false)
    private val gamePageEventListener: Any = CloseGamePageEventListener()
    /**
     * Fed from the activity delegate in onCreate; a BehaviorSubject replays the latest loading
     * value to subscribers that arrive late.
     */
    private val gameLoadingPublishSubject = BehaviorSubject.create<Int>()
    /**
     * This subject never emits items; it is only completed, so the Completable built from it
     * finishes when the main scene first loads, and immediately for later subscribers.
     */
    private val gameMainSceneLoadedSubject = BehaviorSubject.create<Any>()
    internal lateinit var activityDelegate: GameActivityDelegate
    internal var loginHandlerRegistration: HandlerRegistration? = null
    internal lateinit var lobby: Lobby
    lateinit var networkManager: NCNetworkManager
    internal var sceneManager: GameSceneManager? = null
    private var skyErrorNotificationHandler: SkyErrorNotificationHandler? = null
    /**
     * Registered in onCreate and removed in onDestroy; it forwards server timeouts to
     * onDisconnect.
     */
    private val timeoutEventHandler = object : ServerTimeoutEventHandler {
        override fun onServerTimeout() {
            this@AbstractGameFragmentHelper.onDisconnect()
        }
    }
    /**
     * Reads lobby, so it may only run after onCreate has assigned lobby.
     */
    private val connectionLostDialogRunnable: Runnable = Runnable {
        lobby.commonDialogs.showConnectionLostDialog(fragment.requireActivity() as Activity, null)
    }

    private var rightMenuItemsSubscription: Subscription? = null
    /**
     * Remembers the last requested button state so that a platform attached later through
     * setPlatform receives it.
     */
    private var lastCloseGamePageVisible: Boolean = false
    private val componentProvider: ComponentProvider
    internal val coreManager: CoreManager
    private val gameContext: GameContext
    internal val gameConfig: GameConfig
    internal val regulation: AbstractRegulation<*>
    private val ncEventBus: NCEventBus
    private val eventBus: EventBus
    private val allowPractice = true
    val messenger: IMessenger<String>
    private val reconnectionManager: ReconnectionManager

    /**
     * Dependencies are copied from the provider before the messengers are built. The remote
     * messenger is passed to GameMessengerProvider in two argument positions, and the !! makes
     * construction fail if the lobby returns no ReconnectionManager.
     */
    init {
        componentProvider = fragment
        coreManager = componentProvider.coreManager
        gameContext = componentProvider.gameContext
        gameConfig = componentProvider.gameConfig
        regulation = componentProvider.regulation
        ncEventBus = componentProvider.ncEventBus
        eventBus = componentProvider.eventBus
        messenger = MessengerAndroid<String>(this)
        remoteMessenger = RemoteMessengerAndroid<String>(fragment.requireActivity() as Activity, this, componentProvider)
        reconnectionManager = NCGamePlatform.get().lobby.getReconnectionManager(fragment.requireActivity() as Activity)!!
        gameContext.init(GameMessengerProvider(messenger, remoteMessenger, remoteMessenger))
    }

    /**
     * Read from gameContext, not from gameId, so it can differ from the gameID argument.
     */
    override val currentGameCode: String get() {
        return gameContext.currentGameCode
    }

    /**
     * Both the arguments bundle and GAME_INFO are required. When GAME_ID is absent, gameId falls
     * back to the game code; for example, a gameInfo whose code is "abc" and no gameID entry gives
     * gameId "abc".
     */
    fun parseIntentArguments() {
        val arguments = fragment.getArguments()!!
        currentGame = arguments.getParcelable(GAME_INFO)!!
        gameId = arguments.getString(GAME_ID) ?: currentGame.gameCode
        shouldHandleOrientation =
            arguments.getBoolean(SHOULD_HANDLE_ORIENTATION, false)
    }

    /**
     * Order matters here. gameConfig needs lobby, which is assigned on the line before, and
     * externalAssetsBaseDir needs gameId from parseIntentArguments. The activity delegate captures
     * the parent controller as it is at this moment.
     */
    fun onCreate() {
        needToDispose.set(true)
        gameContext.currentGame = currentGame
        regulation.setListener(this)
        lobby = NCGamePlatform.get().lobby
        gameConfig.initGameSettings(externalAssetsBaseDir, lobby.getLanguage(true))
        AndroidUtils.changeLocalization(fragment.requireActivity(), lobby.getLanguage(false))
        fragment.gameView().renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        fragment.gameView().requestRender()
        AndroidAssets.setUseNativeHeapForBitmaps(true)
        // Switches to the constructor's core version; onCreateCore later switches again, based on
        // the game.
        coreManager.switchCore(coreVersion)
        remoteMessenger.init(this)
        realMode = lobby.gameLaunchMode == GameLaunchMode.REAL_MODE
        networkManager = lobby.networkManager
        networkManager.getServiceImplementation(IGameService::class.java)
        activityDelegate = GameActivityDelegate(
            fragment.requireActivity(),
            parentGameStateController,
            componentProvider,
            networkManager,
            currentGame,
            remoteMessenger,
            messenger
        )
        // Pipes the delegate's loading progress into the replaying subject behind
        // gameLoadingObservable.
        activityDelegate.gameLoadingObservable.subscribe(gameLoadingPublishSubject)
        Logger.i("GameActivity onCreate")
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        setGameViewSize()
        ncEventBus.addHandler(ServerTimeoutEventHandler::class.java, timeoutEventHandler)
        // The scene manager receives closeGame as its close action.
        sceneManager =
            GameSceneManager(fragment.requireActivity(), messenger, remoteMessenger, Runnable {
                this@AbstractGameFragmentHelper.closeGame()
            })
        skyErrorNotificationHandler = SkyErrorNotificationHandler(
            lobby,
            componentProvider,
            fragment.requireActivity(),
            this
        )
        ncEventBus.addHandler(ErrorNotificationHandler::class.java, skyErrorNotificationHandler!!)
        Logger.i(LOG_TAG, "OnCreate")
        // Posted here on every create; reinitNetwork posts it again in real mode.
        eventBus.post(OnGameStartEvent(gameId))
        coreManager.gameEvents.muteSound(!lobby.isSoundEnabled)
        // Reset before checkRightMenuItems, which sets the flag asynchronously once the lobby
        // observables answer.
        hasGameAdvisor = false
        checkRightMenuItems()
        // Kept so that the shutdown thread can remove this handler; it is dereferenced there with
        // !!.
        loginHandlerRegistration =
            ncEventBus.addHandler(LoginEventHandler::class.java, CasinoLoggedInLoginHandler(this))

        // May be null, which is why onResume and onPause null-check it.
        realityCheck = RealityCheck.Provider.getRealityCheck(
            componentProvider, networkManager, lobby,
            regulation.licenseeConfig.realityCheckEnabled
        )
        // Tied to the activity lifecycle as an observer, so the helper keeps no reference to it.
        val noMoreConnectionController =
            NoMoreConnectionController(networkManager, componentProvider.gameContext, reconnectionManager)
        fragment.requireActivity().lifecycle.addObserver(noMoreConnectionController)

    }

    /**
     * GLSurfaceView.queueEvent runs the runnable on the view's render thread.
     */
    override fun runOnGLThread(r: Runnable?) {
        fragment.gameView().queueEvent(r)
    }

    /**
     * Asks the parent to clear the game state with shouldStayAlive set to true; if no parent
     * controller exists, nothing happens.
     */
    override fun closeGame() {
        val stateController = parentGameStateController
        stateController?.clearGameState(false, false, true)
    }

    /**
     * A parent fragment that implements GameStateController wins over the activity; otherwise the
     * value is null.
     */
    private val parentGameStateController: GameStateController?
        get() = if (fragment.getParentFragment() is GameStateController)
            fragment.getParentFragment() as GameStateController
        else if (fragment.requireActivity() is GameStateController)
            fragment.requireActivity() as GameStateController
        else
            null

    protected abstract fun contextNotRegistered(): Boolean

    override fun autoPlayStarted() {
        gameContext.isAutoPlay = true
    }

    override fun autoPlayStopped() {
        gameContext.isAutoPlay = false
    }

    override fun setCloseGamePageButtonState(isVisible: Boolean) {
        lastCloseGamePageVisible = isVisible
        platform!!.setCloseGamePageButtonState(isVisible)
    }

    override fun openExternalImsPage(urlId: String, title: String) {
        lobby.openImsPage(fragment.requireActivity() as Context, title, urlId)
    }

    override fun hideActivityIndicator() {
        activityDelegate.hideActivityIndicator()
    }

    /**
     * Only "game" and "paytable" act. A paytable report counts only while the loading screen is
     * still up; for example, "paytable" after the loading screen has hidden returns early. Each
     * qualifying call hides the screen and runs initRegulation again.
     */
    override fun setCurrentScene(sceneName: String) {
        sceneManager!!.updateCurrentScene(sceneName)
        when (sceneName) {
            "game", "paytable" -> {
                // the paytable scene only finishes loading while the loading screen is still shown
                if (sceneName == "paytable" && !platform!!.isLoadingScreenVisible()) {
                    return
                }
                platform!!.hideLoadingScreen()

                // Completing an already completed subject has no further effect, so repeated scene
                // reports do not re-fire subscribers.
                gameMainSceneLoadedSubject.onCompleted()

                initRegulation()
            }
        }
    }

    /**
     * Orientation requests from the game reach the activity only when the launcher asked for it
     * through SHOULD_HANDLE_ORIENTATION.
     */
    override fun setRequestedOrientation(orientation: Int) {
        if (shouldHandleOrientation) {
            fragment.requireActivity().requestedOrientation = orientation
        }
    }

    override val gameLoadingObservable: Observable<Int> get() {
        return gameLoadingPublishSubject
    }

    fun getGameMainSceneLoadedCompletable(): Completable {
        return gameMainSceneLoadedSubject.toCompletable()
    }

    fun onBonusMessageClosed(requestId: Int, buttonId: Int, extras: Bundle?) {
    }

    fun onRemoteMessageClosed(extras: Bundle?) {
        remoteMessenger.handleMessageClose(extras)
    }

    /**
     * Uses !!, so these click handlers may only be called when the provider created a reality
     * check.
     */
    fun realityCheckContinueClicked(dialogId: String) {
        realityCheck!!.realityCheckContinueClicked(dialogId)
    }

    fun realityCheckStopClicked(dialogId: String) {
        realityCheck!!.realityCheckStopClicked(dialogId)
    }

    protected fun getDeviceMetrics(): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = fragment.requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    protected fun setGameViewSize() {
        fragment.gameView().requestLayout()
    }

    /**
     * Demo sessions ignore disconnects; only real mode shows the connection-lost dialog.
     */
    fun onDisconnect() {
        if (realMode) {
            connectionLostDialogRunnable.run()
        }
    }

    /**
     * Registering this object enables its onEvent methods until onStop. The platform is handed
     * over again because setPlatform skips the delegate if it ran before onCreate.
     */
    fun onStart() {
        eventBus.register(this)
        activityDelegate.platform = platform
        activityDelegate.onActivityStart()
        GameStateManager.isInGame = true
        GameStateManager.currentGameCode = gameId
        eventBus.register(gamePageEventListener)
        Logger.i(LOG_TAG, "OnStart")
    }

    /**
     * Unregisters exactly the two subscribers that onStart registered.
     */
    open fun onStop() {
        eventBus.unregister(this)
        activityDelegate.onActivityStop()
        eventBus.unregister(gamePageEventListener)
        Logger.i(LOG_TAG, "OnStop")
    }

    /**
     * The RxJava 1 Completable is bridged through RxBridge before it reaches the regulation.
     */
    fun onResume(gameLoadedCompletable: Completable) {
        regulation.onResume(RxBridge.create(gameLoadedCompletable))
        Logger.i(LOG_TAG, "OnResume")
        if (!realMode && !allowPractice) {
            fragment.requireActivity().finish()
        }
        if (realityCheck != null) {
            realityCheck!!.activate()
        }
        activityDelegate.onActivityResume()
    }

    /**
     * The reality check is told whether the activity is finishing or only pausing.
     */
    fun onPause() {
        if (realityCheck != null) {
            realityCheck!!.deactivate(fragment.requireActivity().isFinishing)
        }
        regulation.onPause()
        Logger.i(LOG_TAG, "OnPause")
        activityDelegate.onActivityPause()
    }

    /**
     * Real mode only. For gameId "gemheat", gameContext waits for limits until the first
     * GameLimitsResponse arrives; firstOrError takes that single response and clears the flag in
     * its success consumer. Any other launch mode puts the network into offline mode instead.
     */
    fun reinitNetwork() {
        if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) {
            if ("gemheat" == gameId) {
                gameContext.isWaitingLimits = true
                networkManager.registerEventHandler(GameLimitsResponse::class.java)
                    .firstOrError().subscribe(Consumer {
                        gameContext.isWaitingLimits = false
                    }, ReinitNetworkErrorLogger)
            }
            coreManager.gameEvents.switchGameMode(GameMode.REAL)
            eventBus.post(OnGameStartEvent(gameId))
        } else {
            networkManager.isOffline = true
        }
    }

    fun hasGameAdvisor(): Boolean {
        return hasGameAdvisor
    }

    /**
     * Runs the regulation limits check and refreshes the menu items again after a login.
     */
    fun onUserLoggedIn() {
        initRegulation()
        checkRightMenuItems()
    }

    /**
     * Falls back to the device locale's language code when the lobby has no language.
     */
    open fun preInitCore() {
        lang = lobby.getLanguage(true)
        if (lang == null) {
            lang = fragment.requireActivity().resources.configuration.locale.language
        }
    }

    /**
     * Picks the core variant from the game info, then rewires the core's network to the lobby's
     * manager. Demo sessions first get a balance of 100000 in the lobby currency. The balance sent
     * to the game is 0 only in real mode under IT regulation; in every other case it is read from
     * the lobby.
     */
    fun onCreateCore() {
        coreManager.switchCore(if (currentGame.isCore2Common40()) CoreVersion.CORE20_COMMONS40 else CoreVersion.CORE20_COMMONS32)
        coreManager.coreHelper.reinitNetworkManager(
            networkManager,
            networkManager.getConnector().resolver
        )
        activityDelegate.initHandlers()
        fragment.gameView().renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        val launchMode = lobby.gameLaunchMode
        val gameMode = if (GameLaunchMode.REAL_MODE == launchMode) GameMode.REAL else GameMode.DEMO

        coreManager.gameEvents.switchGameMode(gameMode)
        if (GameLaunchMode.REAL_MODE != launchMode) {
            lobby.setGameBalance(lobby.currencyCode, 100000L)
        }
        var balance = 0L
        if (GameLaunchMode.REAL_MODE != launchMode || regulation.type !== RegulationType.IT) {
            balance = lobby.gameBalance
        }
        coreManager.gameEvents.setGameBalance(balance)
    }

    /**
     * sceneManager exists only after onCreate.
     */
    fun handleBackButton(): Boolean {
        return sceneManager!!.handleBackButton()
    }

    fun isBackButtonEnabled(): Boolean {
        return activityDelegate.isBackButtonEnabled
    }

    /**
     * Reapplies the lobby language after each configuration change.
     */
    open fun onConfigurationChanged(newConfig: Configuration) {
        AndroidUtils.changeLocalization(fragment.requireActivity(), lobby.getLanguage(false))
    }

    /**
     * clearGameStateSimple does nothing if clearGameState already ran. It disables touch
     * synchronously, and touch is enabled again a few lines below while the teardown thread may
     * still be running.
     */
    fun onDestroy() {
        activityDelegate.onActivityDestroy()
        regulation.onDestroy()
        clearGameStateSimple()
        ncEventBus.removeHandler(timeoutEventHandler)
        ncEventBus.removeHandler(skyErrorNotificationHandler)
        Logger.i(LOG_TAG, "OnDestroy")
        TouchController.setEnabled(true)
        unsubscribeGameAdvisor()
        remoteMessenger.release()
    }

    internal abstract fun dispose()

    protected abstract fun initCoreInterface(interfaceClass: Class<*>)

    /**
     * Can be called before or after onCreate. The isInitialized check avoids touching an unset
     * lateinit delegate, and the stored close-page button state is applied to the new platform.
     */
    fun setPlatform(platform: Platform) {
        this.platform = platform
        if (this::activityDelegate.isInitialized) {
            activityDelegate.platform = platform
        }
        platform.setCloseGamePageButtonState(lastCloseGamePageVisible)
    }

    /**
     * Runs the full teardown on a new thread rather than on the GL thread. The logout request goes
     * first, then the game reset, shader clearing, handler removal, exit notification, view pause
     * and the subclass shutdown, with dispose at most once. The network is left offline with
     * EmptyOfflineServer.
     */
    fun clearGameStateSimple() {
        Logger.d("CLEAR", "clearGameState")
        if (isClearState.getAndSet(true)) {
            return
        }
        TouchController.setEnabled(false)
        val shutdownThread = Thread(object : Runnable {
            override fun run() {
                messenger.request("{\"classifier\":\"GameLogoutRequest\"}", null)
                networkManager.setRequestInterceptor(null)
                coreManager.gameEvents.resetGame()
                messenger.initHandler(null)
                clearGLShaders()
                networkManager.clearAllHandlers()
                platform!!.notifyGameExit(gameId)
                loginHandlerRegistration!!.removeHandler()
                fragment.gameView().onPause()
                shutdown()
                if (needToDispose.getAndSet(false)) {
                    dispose()
                }
                regulation.setListener(null)
                gameConfig.resetGameSettings()
                networkManager.setGameThreadExecutor(null)
                networkManager.setOfflineServer(EmptyOfflineServer)
            }
        })
        shutdownThread.name = "GLThread Shutdown"
        shutdownThread.start()
    }

    /**
     * Sends the logout request on the caller's thread; the remaining teardown, with the logout and
     * shouldStayAlive flags, is queued onto the GL thread.
     */
    override fun clearGameState(switchCore: Boolean, logout: Boolean, shouldStayAlive: Boolean) {
        Logger.d("CLEAR", "clearGameState")
        if (isClearState.getAndSet(true)) {
            return
        }
        TouchController.setEnabled(false)
        messenger.request("{\"classifier\":\"GameLogoutRequest\"}", null)
        fragment.gameView().queueEvent(ClearGameStateRunnable(this, logout, shouldStayAlive))
    }

    fun useExternalAssets(): Boolean {
        return true
    }

    /**
     * Depends on gameId, so it is valid only after parseIntentArguments.
     */
    val externalAssetsBaseDir: String
        get() = NCGamePlatform.get().gamesFacade.getGameAssetsDir(gameId).absolutePath

    protected abstract fun clearPlayNShaders()
    internal abstract fun shutdown()

    /**
     * Rendering runs continuously while the subclass clears the shaders, and the view is then left
     * in RENDERMODE_WHEN_DIRTY, so it stops redrawing on its own.
     */
    internal fun clearGLShaders() {
        Logger.i(LOG_TAG, "Clear Shaders")
        fragment.gameView().renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
        clearPlayNShaders()
        fragment.gameView().renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    }

    fun getBitmapOptionsAdjuster(): AndroidAssets.BitmapOptionsAdjuster {
        return Argb8888BitmapOptionsAdjuster
    }

    override fun exitToLobby() {
        closeGame()
    }

    /**
     * The greenrobot EventBus calls these onEvent overloads by event type while this object is
     * registered, from onStart to onStop. The event's message is passed to the game messenger
     * unchanged.
     */
    fun onEvent(event: SendMessageToGameEvent) {
        messenger.request(event.msg, null)
    }

    fun onEvent(event: CloseGameEvent?) {
        closeGame()
    }

    /**
     * Latest jackpots are requested only when the game scene opens in real mode.
     */
    fun onEvent(event: GameSceneChangedEvent) {
        val gameScene = event.gameScene
        if ("game" == gameScene) {
            if (lobby.gameLaunchMode == GameLaunchMode.REAL_MODE) {
                networkManager.getConnector().fireLatestJackpots()
            }
        }
    }

    /**
     * Table games and demo sessions skip this step. In real mode, the game closes if showing the
     * limits fails.
     */
    private fun initRegulation() {
        if (gameConfig.settings.isTableGame) {
            return
        }
        if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode) {
            regulation.sendAction(RegulationAction.SHOW_LIMITS,
                object : RegulationCallback() {
                    override fun onFail() {
                        closeGame()
                    }
                })
        }
    }

    /**
     * combineLatest emits only after both lobby sources have emitted, and results are handled on
     * the main thread. An error hides the advisor and clears the flag. The in-game lobby shows
     * only in real mode and hides on error.
     */
    private fun checkRightMenuItems() {
        val advisorSubscription = Observable.combineLatest(
            lobby.hasGameAdvisor(gameId),
            lobby.isMultiPlayRunned(),
            AdvisorVisibleFunction
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { result ->
                hasGameAdvisor = result
                activityDelegate.setGameAdvisorVisible(result)
            }, { throwable ->
                Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable))
                hasGameAdvisor = false
                activityDelegate.setGameAdvisorVisible(false)
            })
        val inGameLobbySubscription = lobby.hasInGameLobby()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    activityDelegate.setInGameLobbyVisible(
                        result && GameLaunchMode.REAL_MODE == lobby.gameLaunchMode
                    )
                },
                { throwable -> activityDelegate.setInGameLobbyVisible(false) })
        rightMenuItemsSubscription = CompositeSubscription(
            advisorSubscription,
            inGameLobbySubscription
        )
    }

    /**
     * Unsubscribes only when a subscription exists and is still active.
     */
    internal fun unsubscribeGameAdvisor() {
        if (rightMenuItemsSubscription != null && !rightMenuItemsSubscription!!.isUnsubscribed) {
            rightMenuItemsSubscription!!.unsubscribe()
        }
    }

    /**
     * Uses a safe call on settings, so a missing settings object yields false.
     */
    fun isSupportBothScreenOrientations(): Boolean {
        return gameConfig.settings?.orientation === GameConfig.Orientation.both
    }

    /**
     * Portrait maps to sensor portrait and both maps to full sensor; any other value, landscape
     * included, maps to sensor landscape.
     */
    private val gameSupportedOrientation: Int
        get() = when (gameConfig.settings.orientation) {
            GameConfig.Orientation.portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            GameConfig.Orientation.both -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

    companion object {
        val LOG_TAG: String = AbstractGameFragmentHelper::class.java.simpleName
        /**
         * GAME_ID, GAME_INFO and SHOULD_HANDLE_ORIENTATION are the argument keys that
         * parseIntentArguments reads.
         */
        const val GAME_ID = "gameID"
        const val GAME_INFO = "gameInfo"
        const val GAME_ENGINE_TYPE = "gameEngineType"
        const val REAL_MODE = "realMode"
        const val LOGIN_REQUEST_CODE = 1
        const val SHOULD_HANDLE_ORIENTATION =
            "should_handle_orientation" //used to disable Activity orientation change
    }

    /**
     * Registered as a separate subscriber in onStart; a close-page event is handled like a back
     * press and needs sceneManager to exist.
     */
    private inner class CloseGamePageEventListener {
        fun onEvent(event: CloseGamePageEvent?) {
            val manager: GameSceneManager? = sceneManager
            manager!!.handleBackButton()
        }
    }
}
