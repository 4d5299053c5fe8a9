/*
 * Keeps the game's menu button configuration in step with lobby state and signals each change
 * through updateMenuButtonsSubject. The configuration comes from the game settings at construction
 * and is changed in place. Game tour visibility is recomputed on construction, in onResume, and
 * whenever the lobby's download state observable emits while resumed. Calls to onResume and
 * onPause must alternate, and so must calls to registerEventBus and unregisterEventBus, which
 * attach two inner listeners. Menu actions are turned into events posted on the component
 * provider's bus.
 */
package com.bralevo.gameplatform.menu

import android.app.Activity
import android.content.Context

import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.ShowPanicButtonEvent
import com.bralevo.gameplatform.event.SwitchMainHandAvailableEvent
import com.bralevo.nativeclient.menu.IMenuHandlerCallback
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.MenuItemActionListener

import de.greenrobot.event.EventBus

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject

class GameMenuController(private val context: Context, private val lobby: Lobby, private val componentProvider: ComponentProvider) {
    private var subscription: Subscription? = null
    /**
     * Emits an empty string only as a change signal, so subscribers read gameMenuButtonsConfig for
     * the new state. Being a PublishSubject, it does not replay, so the emission made during
     * construction reaches no subscriber.
     */
    val updateMenuButtonsSubject = PublishSubject.create<String>()
    private val menuEventsListener = MenuEventsListener()
    private val panicListener = PanicButtonListener()
    private val callback: IMenuHandlerCallback = object : IMenuHandlerCallback {
        override fun post(event: Any) {
            componentProvider.eventBus.post(event)
        }
    }
    val menuListener: MenuItemActionListener = MenuItemActionListenerImpl(callback)
    /**
     * Fields are set directly on the object returned by the game settings.
     */
    internal val gameMenuButtonsConfig: GameMenuButtonsConfig

    init {
        gameMenuButtonsConfig = componentProvider.gameConfig.settings.menuButtonsConfig
        gameMenuButtonsConfig.isServerTimeEnabled = lobby.serverTimeEnabled
        updateMenuButtonsVisibility()
    }

    fun onResume() {
        // Replaces any earlier subscription, so onPause must run before the next onResume for that
        // subscription to be released. The immediate update covers changes made while paused.
        subscription = lobby.gamesDownloadStateObservable.subscribe(Action1<String> { updateMenuButtonsVisibility() })
        updateMenuButtonsVisibility()
    }

    fun onPause() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
    }

    fun registerEventBus(bus: EventBus?) {
        // A null bus throws here. registerSticky hands over the last sticky event of each
        // subscribed type that was already posted, so a ShowPanicButtonEvent sent before
        // registration still sets the interval.
        bus!!.registerSticky(panicListener)
        bus.register(menuEventsListener)
    }

    fun unregisterEventBus(bus: EventBus) {
        bus.unregister(panicListener)
        bus.unregister(menuEventsListener)
    }

    // The game tour button is shown only inside a tour that still has a next game
    private fun updateMenuButtonsVisibility() {
        // Inside a tour with a next game available, hideGameTour is false and the button shows;
        // outside a tour, or at its last game, the button is hidden.
        val hideGameTour = !lobby.gameTour.isInGameTour() || !lobby.gameTour.nextGameIsAvailable()
        gameMenuButtonsConfig.isShowGameTour = !hideGameTour
        updateMenuButtonsSubject.onNext("")
    }

    private inner class PanicButtonListener {
        fun onEvent(event: ShowPanicButtonEvent) {
            if (componentProvider.regulation.licenseeConfig.panicButtonEnabled) {
                NCGamePlatform.get().lobby.gamePreferences.setSelfExcludeInterval(event.info.preventPlayForMinutes)
            }
        }
    }

    internal inner class MenuEventsListener {
        fun onEvent(event: ShowPanicButtonEvent) {
            if (componentProvider.regulation.licenseeConfig.panicButtonEnabled) {
                NCGamePlatform.get().lobby.gamePreferences.setSelfExcludeInterval(event.info.preventPlayForMinutes)
            }
        }

        fun onEvent(event: SwitchMainHandAvailableEvent?) {
            (context as Activity).runOnUiThread {
                gameMenuButtonsConfig.isLeftRightHandSupported = true
                updateMenuButtonsSubject.onNext("")
            }
        }

        fun onEvent(event: MenuUpdateEvent?) {
            // Re-emits the signal without recomputing tour visibility.
            updateMenuButtonsSubject.onNext("")
        }
    }

    companion object {
        private val LOG_TAG = "MenuController"
    }
}
