/*
 * Routes JSON requests from a game, as sent through the remote messenger, to platform-side
 * handlers, and answers some of them through the request's callback. sendRequest parses each
 * request, reads its "classifier" and checks it against a series of independent conditions;
 * matching handlers update regulation, game context and balance state, post events on eventBus or
 * ncEventBus, send analytics, or call the host through MessengerCallback. Menu state changes are
 * funnelled through an Rx subject that drops repeats and delivers them on the main thread. Login
 * results can be held in a queue between usePendingAction and invokePendingActions. init must
 * supply the MessengerCallback before requests arrive, and release ends the menu subscription.
 */
package com.bralevo.gameplatform.messengers

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.Toast
import com.google.gson.Gson
import com.bralevo.gameplatform.GameLaunchMode
import com.bralevo.gameplatform.GameLaunchMode.REAL_MODE
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.IPlatformRequestHandler
import com.bralevo.gameplatform.context.ResponseCallback
import com.bralevo.gameplatform.event.GameAutoPlayStopEvent
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent
import com.bralevo.gameplatform.event.GameErrorNotificationEvent
import com.bralevo.gameplatform.event.GameJackpotWonEvent
import com.bralevo.gameplatform.event.GamePopupEvent
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.MenuStateChangeEvent
import com.bralevo.gameplatform.event.RegulationPanelStateChangeEvent
import com.bralevo.gameplatform.event.SwitchMainHandAvailableEvent
import com.bralevo.gameplatform.event.WindowIdChangeEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusActiveEvent
import com.bralevo.gameplatform.event.freespinbonus.StartGameFreeSpinsBonusEvent
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsRequestedEvent
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsUpdatedGameEvent
import com.bralevo.gameplatform.event.regulation.FreezeBalanceEvent
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent
import com.bralevo.gameplatform.event.regulation.GameBalanceChangeEvent
import com.bralevo.gameplatform.event.regulation.GameBusyEvent
import com.bralevo.gameplatform.event.regulation.GameLoggedInEvent
import com.bralevo.gameplatform.event.regulation.UKGameBusyEvent
import com.bralevo.gameplatform.interfaces.GLThreadExecutor
import com.bralevo.gameplatform.interfaces.IPlatformRequest
import com.bralevo.gameplatform.model.SupportedOrientationRequest
import com.bralevo.gameplatform.overlay.NetworkHelper
import com.bralevo.gameplatform.regulations.Regulations
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.nativeclient.event.ServerTimeoutEvent
import com.bralevo.ngm.games.common4.core.utils.StringUtils
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.ngm.messenger.api.IRemoteMessenger
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.subjects.PublishSubject

/**
 * Acts as both the messenger the game sends requests to and the registry where other platform code
 * subscribes to request classifiers by name.
 */
class RemoteMessengerAndroid<T>(
        internal val context: Activity,
        internal val glThreadExecutor: GLThreadExecutor,
        componentProvider: ComponentProvider
) : IRemoteMessenger<T>, IPlatformRequestHandler {

    private val coreManager = componentProvider.coreManager
    private val gameContext = componentProvider.gameContext
    private val gameConfig = componentProvider.gameConfig

    private val regulation: AbstractRegulation<*> = componentProvider.regulation
    private val ncEventBus = componentProvider.ncEventBus
    private val eventBus = componentProvider.eventBus
    private val lobby = NCGamePlatform.get().lobby
    private var messengerCallback: MessengerCallback? = null
    /**
     * Extra listeners keyed by classifier; each request's classifier is passed to every listener
     * in its set before the built-in handling runs.
     */
    private val handlers = HashMap<String, MutableSet<ResponseCallback>>()
    /**
     * Runnables keyed by a message key; handleMessageClose looks one up, removes it and runs it,
     * so each entry runs at most once.
     */
    internal val pendingMessageCallbackMap = HashMap<String, Runnable>()
    private var pendingAction: Action0? = null
    /**
     * While true, gameLoggedIn actions are queued in pendingActions instead of running at once.
     */
    private val pendingActionEnabled = AtomicBoolean()
    /**
     * FIFO queue of deferred actions, also used as the lock that keeps the pending flag and queue
     * consistent.
     */
    private val pendingActions = ArrayDeque<Action0>()
    /**
     * These three keep the last menu-button and bottom-panel values from
     * ISetUiElementsStateRequest; they stay null until a request sets them, and a partial request
     * keeps the earlier values.
     */
    private var visible: Boolean? = null
    private var enabled: Boolean? = null
    private var btmpanel: Boolean? = null

    // Shows the "game unavailable" message and closes the game, at most once
    private val canNotLoginToGameRunnable = object : Runnable {
        // Guards against showing the toast and closing the game twice when both the unavailable
        // request and a failed login trigger this runnable.
        private var wasRun = false
        override fun run() {
            if (wasRun) return
            wasRun = true
            Logger.d(TAG, "CanNotLoginToGameRunnable")
            // messengerCallback must have been set through init, or the !! here throws.
            messengerCallback!!.hideActivityIndicator()
            Toast.makeText(context, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show()
            // Clears the offline flag in real mode before the game closes.
            checkNetworkManagerState()
            messengerCallback!!.closeGame()
        }
    }

    var menuEventsEmitter: PublishSubject<MenuStateChangeEvent> = PublishSubject.create()
    internal val commonDialogs: CommonDialogs

    val gameModel = GameModel()

    init {
        // The dialogs come from the lobby singleton, so dialogs raised here are the lobby's shared
        // ones.
        commonDialogs = lobby.commonDialogs
    }

    /**
     * Declared after menuEventsEmitter so the subject exists when this initializer subscribes.
     * distinctUntilChanged drops an event equal to the previous one, as judged by
     * MenuStateChangeEvent's equality; up to 2048 (1 shl 11) events are buffered under
     * backpressure, and delivery to ncEventBus happens on the Android main thread whatever thread
     * emitted.
     */
    private val menuEventsSubscription = menuEventsEmitter
            .distinctUntilChanged()
            .onBackpressureBuffer((1L shl 11).toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<MenuStateChangeEvent> {
                override fun call(event: MenuStateChangeEvent) {
                    ncEventBus.fireEvent(event)
                }
            })

    /**
     * Must be called before requests that reach messengerCallback!!, such as scene, orientation,
     * autoplay, close and game-unavailable handling.
     */
    fun init(messengerCallback: MessengerCallback?) {
        this.messengerCallback = messengerCallback
    }

    override fun sendRequest(appId: String, request: T, callback: IMessageCallback<T>?) {
        val msg = request.toString()
        Logger.d(TAG, "Request to platform: " + msg + " in thread: " + Thread.currentThread().name);

        try {
            // The request's toString must be a JSON object text; its "classifier" field is
            // required, or getString throws and the whole request is just logged.
            val json = JSONTokener(request.toString()).nextValue() as JSONObject
            val classifier = json.getString("classifier")
            if (handlers.containsKey(classifier)) {
                val handlerSet = handlers[classifier]!!
                for (responseCallback in handlerSet) {
                    responseCallback.onEvent(classifier)
                }
            }
            // The end of a spin animation is reported as UK busy state false.
            if ("SpinAnimationStopped".equals(classifier, ignoreCase = true)) {
                handleSpinAnimationStopped()
            }
            if (classifier == "IBalanceRequest") {
                Logger.i("IBalanceRequest: " + (lobby.gameBalance / 100.0).toString())
                // Replies with the lobby balance divided by 100, so a gameBalance of 1250 is
                // answered as "amount":12.5.
                callback?.done(("{\"classifier\":\"IBalanceResponse\", \"amount\":" + (lobby.gameBalance / 100.0).toString() + "}") as T)
            }
            if (classifier == "IInsufficientBalanceRequest") {
                insufficientBalanceHandler(json, callback)
            }
            if (classifier == "ISetMenuStateRequest") {
                menuStateHandler(json)
            }
            if (classifier == "ISetBalanceRequest") {
                setBalanceHandler(json)
            }
            if (classifier == "ISetSettingsHelpStateRequest") {
                setSettingsHandler(json)
            }
            if (classifier == "ISetPlatformSupportedOrientationRequest") {
                platformSupportedOrientationHandler(json)
            }
            if (classifier == "IGameBusyRequest") {
                gameBusyHandler(json)
            }
            if (classifier == "FreezeBalanceNotification") {
                handleFreezeBalanceRequest(json)
            }
            if (classifier == "IInfoMessageRequest") {
                showMessage(json, callback)
            }
            if (classifier == "IEndCasinoSessionRequest") {
                endCasinoSession(json)
            }
            if (classifier == "IWidgetBoundsRequest") {
                stub(classifier)
            }
            if (classifier == "IDeviceOptsRequest") {
                deviceOptionsRequest(json, callback)
            }
            if (classifier == "IFormatBalanceRequest") {
                formatBalanceRequest(json, callback)
            }
            if (classifier == "IUserDataRequest") {
                userDataRequest(json, callback)
            }
            if (classifier == "IGetRegulationsRequest") {
                // The regulations text is built from the activity, game config and current
                // regulation and passed back as is.
                val response = Regulations.getRegulationsString(context, gameConfig, regulation)
                callback?.done(response as T)
            }
            if (classifier == "ILoadScreenRequest") {
                stub(classifier)
            }
            if (classifier == "IPlatformEnabledRequest") {
                stub(classifier)
            }
            if (classifier == "IGetBalanceRequest") {
                getBalance(json, callback)
            }
            if (classifier == "IGameLoggedInRequest") {
                gameLoggedIn(json, callback)
            }
            if (classifier == "AddMenuButtonRequest") {
                addMenuButton(json, callback)
            }
            if (classifier == "GoToPageRequest") {
                Logger.i("GO TO PAGE REQUEST")
                // Closing runs on the UI thread, with the offline flag cleared first in real mode.
                context.runOnUiThread(object : Runnable {
                    override fun run() {
                        checkNetworkManagerState()
                        messengerCallback!!.closeGame()
                    }
                })
            }
            if (classifier == IPlatformRequest.TIMEOUT_NOTIFICATION) {
                processServerTimeout()
            }
            if (classifier == "ISetUiElementsStateRequest") {
                menuAfterPaytableHandler(json)
            }
            if (classifier == "ISetActiveSceneRequest") {
                setCurrentScene(json)
            }
            if (classifier == "SetGameLogoutConfirmRequest") {
                // The flag is only set here and never cleared by this class.
                gameModel.isGameLogoutConfirmRequired = true
            }
            if (classifier == "IGameUnavailableRequest") {
                // Shares the once-only guard with failed logins, so the user sees one toast and
                // one close.
                context.runOnUiThread(canNotLoginToGameRunnable)
            }
            if (classifier == "GameErrorNotification") {
                sendGameErrorNotification(json)
            }
            if ("ChangeBalanceRequest".equals(classifier, ignoreCase = true)) {
                handleBalanceChangeRequest(json, callback)
            }
            if ("GameStartFSBRequest".equals(classifier, ignoreCase = true)) {
                handleGameStartFSBRequest(json, callback)
            }
            if ("GameStopFSBRequest".equals(classifier, ignoreCase = true)) {
                handleGameStopFSBRequest(json, callback)
            }
            if ("AutoPlayStartRequest".equals(classifier, ignoreCase = true)) {
                handleAutoplayStart(json, callback)
            }
            if ("AutoPlayStoppedNotification".equals(classifier, ignoreCase = true)) {
                handleAutoplayStop(json, callback)
            }
            if ("JackpotWonNotification".equals(classifier, ignoreCase = true)) {
                handleJackpotWon(json, callback)
            }
            if ("ISetPlatformSupportedOrientationRequest".equals(classifier, ignoreCase = true)) {
                handleOrientationRequest(json)
            }
            if ("GoldenChipNotification".equals(classifier, ignoreCase = true)) {
                handleGoldenChipsNotification(json)
            }
            if ("GoldenChipRequest".equals(classifier, ignoreCase = true)) {
                handleGoldenChipsRequest()
            }
            if ("GoldenChipUpdateRequest".equals(classifier, ignoreCase = true)) {
                handleGoldenChipsRequest()
            }
            if ("GameCanSwitchMainHandLayoutRequest".equals(classifier, ignoreCase = true)) {
                handleSwitchMainHandLayoutRequest(callback)
            }
            if ("GameConfigRequest".equals(classifier, ignoreCase = true)) {
                handleConfigRequest(callback)
            }
            if ("GamePopupNotification".equals(classifier, ignoreCase = true)) {
                handleGamePopupNotification(json, callback)
            }
            if ("LogNotification".equals(classifier, ignoreCase = true)) {
                // Parsed again with Gson from the raw text so the optional type, time and
                // timeCompleted fields fill LogNotification.
                val logNotification = Gson().fromJson(request.toString(), LogNotification::class.java)
                handleGameLogNotification(logNotification, callback)
            }
        } catch (e: JSONException) {
            Logger.e(e)
        }

    }

    private fun handleGameLogNotification(logNotification: LogNotification, callback: IMessageCallback<T>?) {
        // type and time are required; missing either drops the notification silently, as does any
        // type not listed below.
        if (logNotification.type == null) return
        if (logNotification.time == null) return
        when (logNotification.type) {
            "ClientStateNotReceived" -> lobby.analytics.sendEvent(Events.just("broken_game_resume_failed")
                    .withPlaceholder("{flowId}", lobby.flowId ?: "")
                    .withPlaceholder("{gameId}", gameConfig.settings.gameCode)
                    .withPlaceholder("{time}", logNotification.time.toString()))
            "BrokenGameResumed" -> lobby.analytics.sendEvent(Events.just("broken_game_resumed")
                    .withPlaceholder("{flowId}", lobby.flowId ?: "")
                    .withPlaceholder("{gameId}", gameConfig.settings.gameCode)
                    .withPlaceholder("{time}", logNotification.time.toString()))
            "GameLimitsReceived" -> {
                // The limits event also needs the completion time; timeElapsed is timeCompleted
                // minus time, so 1500 and 1200 give 300.
                if (logNotification.timeCompleted == null) return
                lobby.analytics.sendEvent(Events.just("ogw_game_limits_request_success")
                        .withPlaceholder("{flowId}", lobby.flowId ?: "")
                        .withPlaceholder("{gameId}", gameConfig.settings.gameCode)
                        .withPlaceholder("{time}", logNotification.time.toString())
                        .withPlaceholder("{timeCompleted}", logNotification.timeCompleted.toString())
                        .withPlaceholder("{timeElapsed}", (logNotification.timeCompleted!! - logNotification.time!!).toString())
                        .withPlaceholder("{targetHost}", lobby.networkManager.getConnector().hostAddress?.hostName ?: "")
                        .withPlaceholder("{targetIp}", lobby.networkManager.getConnector().hostAddress?.hostAddress ?: ""))
            }
        }
    }

    private fun handleFreezeBalanceRequest(json: JSONObject) {
        // "freeze" is required; the state goes to the game context before the event is posted, so
        // listeners read the updated state.
        val freeze = json.getBoolean("freeze")
        Logger.i("FreezeBalanceNotification:" + freeze)
        gameContext.setFreezeBalanceState(freeze)
        eventBus.post(FreezeBalanceEvent(freeze))
    }

    private fun handleGamePopupNotification(json: JSONObject, callback: IMessageCallback<T>?) {
        eventBus.post(GamePopupEvent.fromJsonObject(json))
    }

    private fun handleConfigRequest(callback: IMessageCallback<T>?) {
        // The game technology value comes from the app's string resources and is wrapped in a
        // GameConfigResponse.
        val config = String.format("""{"classifier":"%s", "config":{"game_technology" : "%s"}}""", "GameConfigResponse", context.getString(R.string.ngm_game_technology));
        callback?.done(config as T)
    }

    private fun checkNetworkManagerState() {
        // Only real mode touches the network manager; an offline manager is switched back to
        // online before the game closes.
        if (REAL_MODE == lobby.gameLaunchMode) {
            val offline = lobby.networkManager.isOffline
            if (offline) {
                lobby.networkManager.isOffline = false
            }
        }
    }

    private fun handleOrientationRequest(json: JSONObject) {
        val request = SupportedOrientationRequest.fromJsonObject(json)
        // Both orientations give SCREEN_ORIENTATION_USER, portrait alone gives sensor portrait,
        // and any other case, including neither, gives sensor landscape.
        val orientation = if (request.isBoth())
            ActivityInfo.SCREEN_ORIENTATION_USER
        else if (request.isPortrait)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // The choice is stored in settings and also applied to the host at once through the
        // callback.
        gameConfig.settings.supportedOrientation = orientation
        messengerCallback!!.setRequestedOrientation(orientation)
    }

    private fun handleSpinAnimationStopped() {
        eventBus.post(UKGameBusyEvent(false))
    }

    private fun handleJackpotWon(json: JSONObject, callback: IMessageCallback<T>?) {
        // A missing "winCents" reports a win of 0.
        eventBus.post(GameJackpotWonEvent(if (json.has("winCents")) json.optLong("winCents") else 0L))
    }

    private fun handleAutoplayStop(json: JSONObject, callback: IMessageCallback<T>?) {
        messengerCallback!!.autoPlayStopped()
        eventBus.post(GameAutoPlayStopEvent())
    }

    private fun handleAutoplayStart(json: JSONObject, callback: IMessageCallback<T>?) {
        // With the licensee's autoplay dialog on, the answer is left to whoever handles
        // GameAutoPlayStartEvent, which receives the callback; callback must then be non-null.
        // Otherwise autoplay is allowed straight away and the host is told it started.
        if (regulation.licenseeConfig.autoplayDialogEnabled) {
            val totalBetPerSpinCents = json.optLong("totalBetPerSpinCents")
            eventBus.post(GameAutoPlayStartEvent(totalBetPerSpinCents, callback!!))
        } else {
            callback?.done("""{"classifier":"AutoPlayStartResponse", "allow":${true}}""" as T)
            messengerCallback!!.autoPlayStarted()
        }
    }

    private fun handleGameStartFSBRequest(json: JSONObject, callback: IMessageCallback<T>?) {
        // The whole request JSON is passed on as text for the free spins bonus handlers.
        val config = json.toString()
        eventBus.post(StartGameFreeSpinsBonusEvent(config))
    }

    private fun handleGameStopFSBRequest(json: JSONObject, callback: IMessageCallback<T>?) {
        val config = json.toString()
        eventBus.post(StopGameFreeSpinsBonusEvent(config))
    }

    private fun handleBalanceChangeRequest(json: JSONObject, callback: IMessageCallback<T>?) {
        // Without "balanceChangeInCents" nothing happens and the callback is never answered.
        if (json.has("balanceChangeInCents")) {
            val balanceChangeInCents = json.optLong("balanceChangeInCents", 0)
            // The regulation decides whether this change is allowed; when it refuses, no analytics
            // or balance event is sent and the game gets {"playerCanBet":false}.
            val canSpin = regulation.canSpin(balanceChangeInCents)
            if (canSpin) {
                // Only negative changes are bets; the amount is logged in units of 100 cents, so
                // -250 is sent as "2.5", with the key chosen by launch mode.
                if (balanceChangeInCents < 0) {
                    val key =
                            if (GameLaunchMode.REAL_MODE == lobby.gameLaunchMode)
                                "bet_placed"
                            else
                                "free_bet_placed"
                    val event = Events.gameEvent(key, gameContext.currentGame.gameName, gameContext.currentGame.gameCode)
                            .withPlaceholder("{amount}", (abs(balanceChangeInCents) / 100f).toString())
                            .withPlaceholder("{currency}", lobby.currencyCode)
                            .withPlaceholder("{gameGroup}", if (gameConfig.settings.isTableGame) "table" else "slot")
                    GameAnalytics.get().tracker.sendEvent(event)
                }
                eventBus.post(GameBalanceChangeEvent(balanceChangeInCents))
            }
            callback?.done("""{"playerCanBet":$canSpin}""" as T)
        }
    }

    private fun sendGameErrorNotification(json: JSONObject) {
        try {
            // "isFatal" is required; its absence is caught and logged here, so no event fires and
            // the regulation is not told.
            val isFatal = json.getBoolean("isFatal")
            ncEventBus.fireEvent(GameErrorNotificationEvent(isFatal))
            regulation.handleGameErrorNotification(isFatal)
        } catch (e: JSONException) {
            Logger.e(e)
        }

    }

    private fun setCurrentScene(json: JSONObject) {
        try {
            val sceneName = json.getString("sceneName")
            messengerCallback!!.setCurrentScene(sceneName)
            eventBus.post(GameSceneChangedEvent(sceneName))

            // The regulation panel is signalled as active after every scene change, whatever the
            // scene.
            ncEventBus.fireEvent(RegulationPanelStateChangeEvent(true))
        } catch (t: JSONException) {
            Logger.e(t)
        }

    }

    private fun processServerTimeout() {
        ncEventBus.fireEvent(ServerTimeoutEvent())
    }

    private fun gameLoggedIn(json: JSONObject, callback: IMessageCallback<T>?) {
        // Wrapped in an action so the login result can wait in the pending queue and run later on
        // the thread that calls invokePendingActions.
        val loggedInAction = object : Action0 {
            override fun call() {
                try {
                    val loggedIn = json.getBoolean("loggedIn")
                    eventBus.post(GameLoggedInEvent(loggedIn))
                    if (!loggedIn) {
                        // A failed login is reported to analytics even when the error dialog was
                        // already shown.
                        GameAnalytics.get().tracker.sendEvent(Events.just("game_failed_to_launch").withPlaceholder("{gameId}", gameContext.currentGame.gameCode))
                    }
                    // If the network layer already showed its error dialog, the unavailable toast
                    // and close are skipped.
                    if (!loggedIn && !NetworkHelper.errorDialogWasShown()) {
                        context.runOnUiThread(canNotLoginToGameRunnable)
                    }
                } catch (e: JSONException) {
                    Logger.e(e)
                }

            }
        }
        if (!addToPendingQueue(loggedInAction)) {
            loggedInAction.call()
        }
    }

    /**
     * From now on login results are queued until invokePendingActions is called.
     */
    fun usePendingAction() {
        pendingActionEnabled.set(true)
    }

    // Queues the action while pending mode is on; returns false if it should run right away
    private fun addToPendingQueue(action: Action0): Boolean {
        // Checking the flag and offering under the same lock as invokePendingActions means an
        // action is either queued before the drain or run directly after it, never left behind in
        // the queue.
        synchronized(pendingActions) {
            if (pendingActionEnabled.get()) {
                pendingActions.offer(action)
                return true
            }
        }
        return false
    }

    /**
     * Clears pending mode and runs every queued action in arrival order on the calling thread,
     * while holding the lock; an action that arrives meanwhile on another thread waits and then
     * runs directly.
     */
    fun invokePendingActions() {
        synchronized(pendingActions) {
            pendingActionEnabled.set(false)
            while (!pendingActions.isEmpty()) {
                val action = pendingActions.poll()
                action.call()
            }
        }
    }

    private fun insufficientBalanceHandler(json: JSONObject, callback: IMessageCallback<T>?) {
        // The game is answered before any dialog; the lobby dialog is shown only if the regulation
        // does not take over, and its last argument says whether this is real mode.
        callback?.done("""{"classifier":"IInsufficientBalanceResponse"}""" as T)

        if (!regulation.handleInsufficientBalance()) {
            commonDialogs.showInsufficientBalanceDialog(context, null, REAL_MODE == lobby.gameLaunchMode)
        }
    }

    private fun menuAfterPaytableHandler(json: JSONObject) {
        Logger.i(TAG, "ISetUiElementsStateRequest - " + json.toString())

        // Each key is optional; only the keys present change the stored values, and the combined
        // three values are emitted together.
        if (json.has("menuButtonVisibility")) {
            visible = json.getBoolean("menuButtonVisibility")
        }
        if (json.has("enableMenuButton")) {
            enabled = json.getBoolean("enableMenuButton")
        }
        if (json.has("bottomPanelVisibility")) {
            btmpanel = json.getBoolean("bottomPanelVisibility")
        }
        if (json.has("closeGamePageButtonVisibility")) {
            val isVisible = json.getBoolean("closeGamePageButtonVisibility")
            // The close-page button state goes straight to the host and is not part of the menu
            // event.
            messengerCallback!!.setCloseGamePageButtonState(isVisible)
        }

        menuEventsEmitter.onNext(MenuStateChangeEvent(visible, enabled, btmpanel))
    }

    private fun menuStateHandler(json: JSONObject) {
        // "visible" and "enabled" are required; "btmpanel" defaults to true. This shares the
        // emitter with the handler above, so repeats are dropped across both.
        val isVisible = json.getBoolean("visible")
        val isEnabled = json.getBoolean("enabled")
        val btmPanel = if (json.has("btmpanel")) json.getBoolean("btmpanel") else true
        val event = MenuStateChangeEvent(isVisible, isEnabled, btmPanel)

        menuEventsEmitter.onNext(event)
    }

    private fun setBalanceHandler(json: JSONObject) {
        val amount = json.getLong("amount")
        Logger.i("setBalanceHandler:" + amount + " busy: " + gameContext.isBusy)
        // The regulation balance is updated unless it skips game balances and the game is in real
        // mode; the balance update event is posted in every case.
        if (!regulation.skipBalanceFromGame() || REAL_MODE != lobby.gameLaunchMode) {
            regulation.balance = amount
        }
        eventBus.post(GameBalanceUpdateEvent(amount))
    }

    private fun setSettingsHandler(json: JSONObject) {
        // A missing "fsbActive" counts as not active.
        val fsbActive = if (json.has("fsbActive")) json.getBoolean("fsbActive") else false
        eventBus.post(FreeSpinsBonusActiveEvent(fsbActive))
    }

    private fun handleGoldenChipsNotification(json: JSONObject) {
        eventBus.post(GoldenChipsUpdatedGameEvent(json))
    }

    private fun handleGoldenChipsRequest() {
        eventBus.post(GoldenChipsRequestedEvent())
    }

    private fun handleSwitchMainHandLayoutRequest(callback: IMessageCallback<T>?) {
        // isLeft is formatted with %s inside quotes, so the game receives the text "true" or
        // "false", not a JSON boolean.
        val response = String.format("""{"classifier":"%s", "isLeft":"%s"}""", "GameCanSwitchMainHandLayoutResponse", lobby.isLeftHanded)
        callback?.done(response as T)
        eventBus.post(SwitchMainHandAvailableEvent())
    }

    private fun gameBusyHandler(json: JSONObject) {
        val busy = json.getBoolean("isBusy")
        Logger.i("IBusyRequest:" + busy)
        // The busy flag is stored on the game context before the event is posted, and the
        // spin-start analytics event is sent for both busy and not busy.
        gameContext.isBusy = busy
        eventBus.post(GameBusyEvent(busy))

        val key =
                if (REAL_MODE == lobby.gameLaunchMode)
                    "spin_start_for_real"
                else
                    "spin_start_for_fun"
        val event = Events.gameEvent(key, gameContext.currentGame.gameName, gameContext.currentGame.gameCode)
        GameAnalytics.get().tracker.sendEvent(event)
    }

    private fun platformSupportedOrientationHandler(json: JSONObject) {
        json.getBoolean("portrait")
        json.getBoolean("landscape")
    }

    private fun showMessage(json: JSONObject, callback: IMessageCallback<T>?) {
        // The regulation decides when to run the message runnable, which is given this messenger
        // and the callback.
        val showMessageRunnable = ShowMessageRunnable(this, json, callback as IMessageCallback<Any>?)
        regulation.handleGameMessage(showMessageRunnable)
    }

    private fun endCasinoSession(json: JSONObject) {
        json.getString("message")
    }

    private fun userDataRequest(json: JSONObject, callback: IMessageCallback<T>?) {
        // Mode is "online" only in real mode; the window id is saved for the game code and
        // WindowIdChangeEvent is posted before the response is sent.
        val mode = if (REAL_MODE == lobby.gameLaunchMode) "online" else "offline"
        val language = lobby.getLanguage(true)
        val userName = lobby.userName
        val gameCode = gameConfig.settings.gameCode
        val windowId = getWindowId()
        lobby.gamePreferences.saveWindowSessionId(gameCode, windowId)
        eventBus.post(WindowIdChangeEvent())
        val response = "{" +
                "\"classifier\":\"IUserDataResponse\", " +
                "\"userName\":\"$userName\", " +
                "\"windowId\":\"$windowId\", " +
                "\"mode\":\"$mode\", " +
                "\"language\": \"$language\"" +
                "}"

        callback?.done(response as T)
    }

    private fun getWindowId(): String {
        // Casino servers and a null or empty server type get a new random six-character id on each
        // call; every other server type gets "0".
        return if (gameConfig.settings.serverType == "casino" || TextUtils.isEmpty(gameConfig.settings.serverType)) {
            StringUtils.getRandomString(6)
        } else {
            "0"
        }
    }

    private fun formatBalanceRequest(json: JSONObject, callback: IMessageCallback<T>?) {
        // The amount is multiplied by 100 and rounded before formatting, so 12.5 is passed to
        // formatMoney as 1250.
        val amount = json.getDouble("amount")
        val response = "{" +
                "\"classifier\":\"IFormatBalanceRequest\", " +
                "\"userName\":\"" + lobby.formatMoney(Math.round(amount * 100)) + "\"" +
                "}"
        callback?.done(response as T)
    }

    private fun deviceOptionsRequest(json: JSONObject?, callback: IMessageCallback<T>?) {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.windowManager
        // Width and height are the default display's size in pixels; orientation is always
        // reported as "landscape", and deviceOS carries the SDK level, such as "Android 30".
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val deviceName = Build.MODEL
        val deviceOS = "Android " + Build.VERSION.SDK_INT
        val orientation = "landscape"
        val string = "" +
                "{" +
                "\"classifier\":\"IDeviceOptsResponse\", " +
                "\"width\":" + width + ", " +
                "\"height\":" + height + ", " +
                "\"deviceName\": \"" + deviceName + "\", " +
                "\"orientation\": \"" + orientation + "\", " +
                "\"deviceOS\": \"" + deviceOS + "\"" +
                "}"
        callback?.done(string as T)
    }

    private fun getBalance(json: JSONObject?, callback: IMessageCallback<T>?) {
        // Unlike IBalanceRequest, this returns lobby.gameBalance without dividing by 100.
        val response = "{" +
                "\"classifier\":\"IGetBalanceResponse\", " +
                "\"amount\":" + lobby.gameBalance + "" +
                "}"
        callback?.done(response as T)
    }

    private fun addMenuButton(json: JSONObject, callback: IMessageCallback<T>?) {
        val id = json.getString("id")
        // The button id from the request is echoed back with status "pressed".
        val response = "" +
                "{" +
                "\"classifier\":\"AddMenuButtonResponse\", " +
                "\"id\": \"" + id + "\"," +
                "\"status\": \"pressed\"" +
                "}"

        callback?.done(response as T)
    }

    private fun stub(classifier: String) {
        // Classifiers routed here are only logged as errors and get no callback answer.
        Logger.e(javaClass.simpleName, "No listeners for classifier: $classifier")
    }

    override fun addHandler(message: String, callback: ResponseCallback) {
        var set: MutableSet<ResponseCallback>
        // The set is created on first use; as a HashSet it keeps one entry per callback, so adding
        // the same callback twice notifies it once.
        if (!handlers.containsKey(message)) {
            set = HashSet()
            handlers[message] = set
        } else {
            set = handlers[message]!!
        }
        set.add(callback)
    }

    override fun removeHandler(message: String?, callback: ResponseCallback?) {
        // Unknown classifiers are ignored; an emptied set stays in the map.
        val set = handlers[message] ?: return
        set.remove(callback)
    }

    fun handleMessageClose(extras: Bundle?) {
        // The key comes from the "message" extra; with no matching entry nothing runs, and an
        // entry is removed before it runs.
        if (extras == null) return
        val key = extras.getString(EXTRA_MESSAGE)
        val runnable = pendingMessageCallbackMap[key]
        if (runnable != null) {
            pendingMessageCallbackMap.remove(key)
            runnable.run()
        }
    }

    fun release() {
        // After this, menu state events are no longer delivered to ncEventBus.
        if (!menuEventsSubscription.isUnsubscribed) {
            menuEventsSubscription.unsubscribe()
        }
    }

    /**
     * Filled by Gson from a LogNotification request; the setters are private so the values come
     * only from parsing.
     */
    internal class LogNotification {
        var type: String? = null
            private set
        var time: Long? = null
            private set
        var timeCompleted: Long? = null
            private set
    }

    /**
     * Implemented by the host screen; calls come from whatever thread handles the request, except
     * closing paths started with runOnUiThread.
     */
    interface MessengerCallback {
        fun setRequestedOrientation(orientation: Int)
        fun closeGame()
        fun autoPlayStarted()
        fun autoPlayStopped()
        fun setCloseGamePageButtonState(isVisible: Boolean)
        fun setCurrentScene(sceneName: String)
        fun hideActivityIndicator()
        fun openExternalImsPage(urlId: String, title: String)
    }

    companion object {
        private val TAG = "RMessengerAndroid"
        private val SCENE_HELP = "help"
        private val SCENE_PAYTABLE = "paytable"
        private val EXTRA_MESSAGE = "message"
    }
}
