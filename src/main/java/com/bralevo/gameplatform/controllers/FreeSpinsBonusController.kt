/*
 * Tracks the player's free-spins bonus count from event-bus events and keeps the menu's free-spins
 * button, the bonus notification badge and the messenger side in step with it. Update events store
 * the count, send an UpdateFSBRequest and either post a notification to the main thread or park it
 * in defferedAction until notifications are enabled. A one-time launch offer is gated by login,
 * the lobby setting, the game scene, the splash popup, table games and a broken-games lookup, and
 * then sends a PlatformStartFSBRequest. Start and stop game events toggle isFreeSpinsGameRunning,
 * which hides the menu button while the bonus game runs. Regulation decides the supported mode:
 * never under IT, and under ES only once a regulation event has arrived after the game scene
 * started.
 */
package com.bralevo.gameplatform.controllers

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.GamePopupEvent
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusActiveEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent
import com.bralevo.gameplatform.event.freespinbonus.StartGameFreeSpinsBonusEvent
import com.bralevo.gameplatform.event.freespinbonus.StopFreeSpinsBonusEvent
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent
import com.bralevo.gameplatform.overlay.BonusNotificationType
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.NoBrokenGames
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent
import com.bralevo.nativeclient.menu.event.StartFreeSpinsBonusEvent
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.utils.Logger

import de.greenrobot.event.EventBus

class FreeSpinsBonusController(context: Context?,
                               private val componentProvider: ComponentProvider,
                               private val messenger: IMessenger<String>,
                               private val freeSpinsEnabled: Boolean,
                               private val lobby: Lobby) {

    /**
     * Bound to the main looper, so postInUiThread runs its runnables on the UI thread whichever
     * thread delivered the event.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Changed only by popups of type "splash"; while true, checkAndShowBonusEvent does nothing.
     */
    @Volatile
    private var gamePopupIsShown = false

    /**
     * True between a successful StartGameFreeSpinsBonusEvent and the next
     * StopGameFreeSpinsBonusEvent; while set, update events keep the menu button hidden.
     */
    private var isFreeSpinsGameRunning: Boolean = false
    private var isNotificationEnabled: Boolean = false
    private var freeSpinsCount: Long = 0
    private var isActive: Boolean = false
    private val gameContext: GameContext

    /**
     * Once true, the launch offer is not attempted again; it is set when the start event fires or
     * when startFreeSpeenBonusEvent finds no spins left.
     */
    @Volatile
    private var isFreeSpinsBonusEventWasShown = false
    /**
     * A snapshot of gameIsStarted taken at each UpdateSpainRegulationsEvent; under ES regulation
     * the mode counts as supported only while this is true.
     */
    @Volatile
    private var limitationsWasSetted = false
    @Volatile
    private var gameIsStarted = false

    private val eventBus: EventBus
    /**
     * Holds only the most recent notification runnable built while notifications were off; a newer
     * one replaces it, and setNotificationEnabled posts it once and clears it.
     */
    private var defferedAction: Runnable? = null

    init {
        gameContext = componentProvider.gameContext
        eventBus = componentProvider.eventBus
    }

    /**
     * The debug bus is registered unconditionally, the main bus only when freeSpinsEnabled, so
     * with it false only debug-bus events reach these handlers.
     */
    fun subscribe() {
        componentProvider.debugEventBus.register(this)
        if (freeSpinsEnabled) {
            eventBus.register(this)
        }
    }

    fun unsubscribe() {
        componentProvider.debugEventBus.unregister(this)
        if (freeSpinsEnabled) {
            eventBus.unregister(this)
        }
    }

    fun onEvent(event: FreeSpinsBonusActiveEvent) {
        isActive = event.isActive
    }

    /**
     * Updates are dropped until a FreeSpinsBonusActiveEvent with isActive true has arrived.
     */
    fun onEvent(event: FreeSpinsBonusUpdateEvent) {
        if (!isActive) {
            return
        }

        // The previous count is kept so that a notification is queued only on an increase: 3 to 5
        // queues one, 5 to 2 does not.
        val prevFreeSpinsCount = freeSpinsCount
        freeSpinsCount = event.freeSpinsCount
        componentProvider.bonusNotificatonController.freeSpinCount = freeSpinsCount.toInt()
        Logger.i(LOG_TAG, "onFreeSpinsBonusUpdateEvent: freeSpinsCount: $freeSpinsCount")
        messenger.request("{\"classifier\": \"UpdateFSBRequest\", \"freeSpinsCount\": $freeSpinsCount}", null)
        // The menu config may not exist before game settings are initialized; the button shows
        // only with spins left and no bonus game running.
        if (componentProvider.gameConfig.areGameSettingsInitialized() &&
            componentProvider.gameConfig.settings.menuButtonsConfig != null) {
            componentProvider.gameConfig.settings.menuButtonsConfig.isShowFreeSpins =
                freeSpinsCount > 0 && !isFreeSpinsGameRunning
        }
        componentProvider.eventBus.post(MenuUpdateEvent())

        // The lambda reads freeSpinsCount when it runs rather than when it is built, so a deferred
        // action shows the latest count; a count of 0 just clears the badge.
        val r = Runnable {
            if (freeSpinsCount > 0) {
                componentProvider.bonusNotificatonController.showNotification(BonusNotificationType.FREE_SPINS, getNotificationMessage(freeSpinsCount))
                if (!isFreeSpinsGameRunning) {
                    componentProvider.bonusNotificatonController.freeSpinCount = freeSpinsCount.toInt()
                }
            } else {
                componentProvider.bonusNotificatonController.freeSpinCount = 0
            }
        }

        // && binds tighter than ||: without a debug flag, the notification is skipped while the
        // launch offer is still pending or when the regulation mode is unsupported.
        if (!event.showDebugNotification &&
            (lobby.isShowFreeSpinsOnGameLaunch && !isFreeSpinsBonusEventWasShown || !isSupportedGameMode)) {
            return
        }

        if (freeSpinsCount > prevFreeSpinsCount) {
            if (isNotificationEnabled) {
                postInUiThread(r)
            } else {
                defferedAction = r
            }
        }
    }

    /**
     * After setting the ES flag, this replays an update with the unchanged count, which resends
     * the request and menu state under the new mode but queues no notification, since the count
     * did not grow.
     */
    fun onEvent(event: UpdateSpainRegulationsEvent?) {
        limitationsWasSetted = gameIsStarted
        checkAndShowBonusEvent()
        onEvent(FreeSpinsBonusUpdateEvent(freeSpinsCount))
    }

    /**
     * The localized text has its placeholder replaced with the count, e.g. 7 becomes "7".
     */
    private fun getNotificationMessage(freeSpinsCount: Long) = I18N.get("GAMEUI_NOTIFICATION_FREESPINS_AVAILABLE")
        .replace(COUNT_PLACEHOLDER, freeSpinsCount.toString())

    fun onEvent(stopFreeSpinsBonusEvent: StopFreeSpinsBonusEvent?) {

    }

    /**
     * The flag is set at once on the caller's thread; the request and the "start_fsb" analytics
     * event follow on the main thread with the count current at that moment.
     */
    fun onEvent(startFreeSpinsBonusEvent: StartFreeSpinsBonusEvent?) {
        isFreeSpinsBonusEventWasShown = true
        postInUiThread(Runnable {
            Logger.i(LOG_TAG, "onStartFreeSpinsBonusEvent: freeSpinsCount: $freeSpinsCount")
            messenger.request("{\"classifier\": \"PlatformStartFSBRequest\", \"freeSpinsCount\": $freeSpinsCount}", null)
            GameAnalytics.get().tracker.sendEvent(Events.just("start_fsb").withPlaceholder("{gameId}", gameContext.currentGameCode))
        })
    }

    /**
     * The offer fires only with spins left, a game UI that is not busy and no earlier offer; with
     * zero spins the flag is set so later checks stop trying.
     */
    fun startFreeSpeenBonusEvent() {
        if (isSupportedGameMode) {
            if (freeSpinsCount > 0 && componentProvider.gameContext.gameUiState.isGameNotBusy() && !isFreeSpinsBonusEventWasShown) {
                onEvent(StartFreeSpinsBonusEvent())
                componentProvider.bonusNotificatonController.disableExclamationAlert()
            }

            if (freeSpinsCount <= 0) {
                isFreeSpinsBonusEventWasShown = true
            }
        }
    }

    fun onEvent(event: GamePopupEvent) {
        if ("splash" == event.type) {
            gamePopupIsShown = event.isVisible
        }
    }

    /**
     * The running flag is stored immediately; on a failed status the stop handler is reused on the
     * main thread with the current count, restoring the menu button.
     */
    fun onEvent(event: StartGameFreeSpinsBonusEvent) {
        Logger.i(LOG_TAG, "onStartGameFreeSpinsBonusEvent: status: ${event.isStatusOk()}freeSpinsCount: $freeSpinsCount")
        isFreeSpinsGameRunning = event.isStatusOk()
        postInUiThread(Runnable {
            if (event.isStatusOk()) {
                componentProvider.gameConfig.settings.menuButtonsConfig.isShowFreeSpins = false
                componentProvider.eventBus.post(MenuUpdateEvent())
            } else {
                onEvent(StopGameFreeSpinsBonusEvent(freeSpinsCount))
            }
        })
    }

    /**
     * The count is replaced by the remaining spins, and the messenger is told directly only when
     * that reaches zero.
     */
    fun onEvent(event: StopGameFreeSpinsBonusEvent) {
        Logger.i(LOG_TAG, "onStopGameFreeSpinsBonusEvent: freeSpinsCount: " + freeSpinsCount)
        isFreeSpinsGameRunning = false
        freeSpinsCount = event.getFreeSpinsRemaining()
        if (freeSpinsCount == 0L) {
            messenger.request("{\"classifier\": \"UpdateFSBRequest\", \"freeSpinsCount\": $freeSpinsCount}", null)
        }
        postInUiThread(Runnable {
            componentProvider.bonusNotificatonController.freeSpinCount = freeSpinsCount.toInt()
            componentProvider.gameConfig.settings.menuButtonsConfig.isShowFreeSpins = freeSpinsCount > 0
            componentProvider.eventBus.post(MenuUpdateEvent())
        })
    }

    /**
     * Only the "game" scene counts; gameIsStarted is never reset to false here.
     */
    fun onEvent(event: GameSceneChangedEvent) {
        if ("game" == event.gameScene) {
            gameIsStarted = true
            checkAndShowBonusEvent()
        }
    }

    private fun postInUiThread(r: Runnable) {
        handler.post(r)
    }

    /**
     * While the launch offer is pending, enabling retries the offer and leaves any deferred action
     * in place; otherwise the deferred action is posted only if notifications are on and the game
     * scene has started.
     */
    fun setNotificationEnabled(isNotificationEnabled: Boolean) {
        this.isNotificationEnabled = isNotificationEnabled
        if (lobby.isShowFreeSpinsOnGameLaunch && !isFreeSpinsBonusEventWasShown) {
            checkAndShowBonusEvent()
        } else if (isNotificationEnabled && defferedAction != null && gameIsStarted) {
            postInUiThread(defferedAction!!)
            defferedAction = null
        }
    }

    /**
     * Broken games are fetched and filtered; the offer starts when the current game code is absent
     * from the filtered list or there are none, and any other result type does nothing.
     */
    fun checkAndShowBonusEvent() {
        if (lobby.isLoggedIn && lobby.isShowFreeSpinsOnGameLaunch && !isFreeSpinsBonusEventWasShown && componentProvider.gameConfig.areGameSettingsInitialized() &&
            !componentProvider.gameConfig.settings.isTableGame && !gamePopupIsShown && gameIsStarted) {

            lobby.userGameService.getBrokenGames()
                .map { brokenGamesInfo : BrokenGamesInfo -> lobby.userGameService.getFilteredBrokenGames(brokenGamesInfo) }
                .subscribe { greenFilteredBrokenGames : BrokenGamesInfo ->
                    if (greenFilteredBrokenGames is BrokenGames && !greenFilteredBrokenGames.games.contains(componentProvider.gameConfig.settings.gameCode)) {
                        startFreeSpeenBonusEvent()
                    } else if (greenFilteredBrokenGames is NoBrokenGames) {
                        startFreeSpeenBonusEvent()
                    }
                }
        }
    }

    /**
     * For example, IT gives false, ES before limitationsWasSetted gives false, and any other
     * regulation type gives true.
     */
    private val isSupportedGameMode: Boolean
        private get() = RegulationType.IT != componentProvider.regulation.type &&
            (RegulationType.ES != componentProvider.regulation.type || limitationsWasSetted)

    companion object {
        private val LOG_TAG = FreeSpinsBonusController::class.java.getSimpleName()
        const val COUNT_PLACEHOLDER = "[count]"
    }
}
