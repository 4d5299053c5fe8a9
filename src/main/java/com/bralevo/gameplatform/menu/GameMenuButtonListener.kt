/*
 * Turns menu events, which greenrobot EventBus delivers to the public onEvent methods by parameter
 * type, into actions. Most events go one of two ways: straight to the MenuButtonsListenerCallback,
 * or as a JSON request string sent through componentProvider.messenger, skipped whenever the
 * messenger is null. The left-handed and game tour handlers change lobby state held by
 * NCGamePlatform. Panic first asks the callback to log out of the game before it falls back to a
 * dialog.
 */
package com.bralevo.gameplatform.menu

import android.app.Activity

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.nativeclient.menu.event.ChangeLeftHandedEvent
import com.bralevo.nativeclient.menu.event.GameCustomButtonClickEvent
import com.bralevo.nativeclient.menu.event.GameTourNextGameEvent
import com.bralevo.nativeclient.menu.event.MenuButtonsListener
import com.bralevo.nativeclient.menu.event.MenuGameHistoryEvent
import com.bralevo.nativeclient.menu.event.OpenHelpEvent
import com.bralevo.nativeclient.menu.event.OpenPaytableEvent
import com.bralevo.nativeclient.menu.event.OpenSettingsEvent
import com.bralevo.nativeclient.menu.event.OpenStatisticsEvent
import com.bralevo.nativeclient.menu.event.OpenSubmenuEvent
import com.bralevo.nativeclient.menu.event.SendPanicEvent
import com.bralevo.nativeclient.menu.event.ShowGameAdvisorEvent
import com.bralevo.nativeclient.menu.event.ShowInGameLobbyEvent
import com.bralevo.nativeclient.menu.event.ToggleServerTimeEvent
import com.bralevo.nativeclient.menu.event.ToggleSoundEvent

import de.greenrobot.event.EventBus

class GameMenuButtonListener(activity: Activity, callback: MenuButtonsListener.MenuButtonsListenerCallback?, componentProvider: ComponentProvider) : MenuButtonsListener(activity, callback) {
    private val componentProvider: ComponentProvider

    init {
        this.componentProvider = componentProvider
    }

    fun onEvent(event: OpenSettingsEvent?) {
        settings()
    }

    fun onEvent(event: OpenStatisticsEvent?) {
        statistic()
    }

    fun onEvent(event: GameCustomButtonClickEvent) {
        onGameCustomButtonClick(event.buttonId)
    }

    fun onEvent(event: SendPanicEvent?) {
        panic()
    }

    fun onEvent(event: OpenHelpEvent?) {
        openHelp()
    }

    fun onEvent(event: MenuGameHistoryEvent?) {
        openGameHistory()
    }

    fun onEvent(event: OpenPaytableEvent?) {
        openPaytable()
    }

    /**
     * The game advisor and the in-game lobby are handled only by the callback; nothing is sent to
     * the messenger.
     */
    fun onEvent(event: ShowGameAdvisorEvent?) {
        callback.showGameAdvisor()
    }

    fun onEvent(event: ShowInGameLobbyEvent?) {
        callback.showInGameLobby()
    }

    fun onEvent(event: ToggleSoundEvent) {
        // The callback is updated before the game is told, and it is updated even when there is no
        // messenger.
        callback.setSoundEnabled(event.isEnabled)
        if (componentProvider.messenger != null) {
            // The volume carries 1 when sound is enabled and 0 when it is disabled, written as a
            // quoted string such as "volume":"1".
            componentProvider.messenger.request(String.format("{\"classifier\":\"ISetSoundRequest\", \"volume\":\"%d\"}", if (event.isEnabled) 1 else 0), null)
        }
    }

    fun onEvent(event: ToggleServerTimeEvent) {
        callback.setServerTimeEnabled(event.isEnabled)
    }

    fun onEvent(changeLeftHandedEvent: ChangeLeftHandedEvent?) {
        val lobby = NCGamePlatform.get().lobby
        // The stored flag is flipped rather than taken from the event, so each event toggles the
        // hand; the new value then goes to both the messenger and the callback.
        val isLeftSide = !lobby.isLeftHanded
        lobby.isLeftHanded = isLeftSide
        // Like the other handlers, the request is skipped when no messenger exists.
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request(String.format("{\"classifier\":\"MainHandLayoutRequest\", \"isLeft\":\"%s\"}", java.lang.Boolean.valueOf(isLeftSide)), null)
        }
        callback.setLeftHanded(isLeftSide)
    }

    fun onEvent(event: OpenSubmenuEvent) {
        callback.openSubmenu(event.parentId)
    }

    fun onEvent(event: GameTourNextGameEvent?) {
        val gameTour = NCGamePlatform.get().lobby.gameTour
        // When the tour has no next game, the event is dropped without any feedback.
        if (gameTour.nextGameIsAvailable()) {
            gameTour.switchToNextGame()
        }
    }

    /**
     * The bus comes from the component provider instead of being held by this listener.
     */
    override val eventBus: EventBus
        get() = componentProvider.eventBus

    override fun login() {
        callback.login()
    }

    private fun statistic() {
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request("{\"classifier\":\"MenuButtonActionRequest\", \"id\":\"statistic\", \"status\":\"pressed\"}", null)
        }
    }

    /**
     * Sends the same MenuButtonActionRequest as statistic, with the clicked button's id in place
     * of "statistic"; an id of "bonus" gives "id":"bonus".
     */
    private fun onGameCustomButtonClick(buttonId: String) {
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request("{\"classifier\":\"MenuButtonActionRequest\", \"id\":\"" + buttonId + "\", \"status\":\"pressed\"}", null)
        }
    }

    /**
     * Settings, paytable and help each send a request that holds only a classifier and no other
     * fields.
     */
    private fun settings() {
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request("{\"classifier\":\"IShowSettingsRequest\"}", null)
        }
    }

    private fun openPaytable() {
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request("{\"classifier\":\"IShowPaytableRequest\"}", null)
        }
    }

    private fun openHelp() {
        if (componentProvider.messenger != null) {
            componentProvider.messenger.request("{\"classifier\":\"IShowHelpRequest\"}", null)
        }
    }

    /**
     * Game history goes to the callback rather than to the messenger.
     */
    private fun openGameHistory() {
        callback.openGameHistory()
    }

    protected fun panic() {
        // Falls back to a confirmation dialog when the game could not handle the logout itself
        if (!callback.sendGameLogoutMessage()) {
            // The stored self-exclude interval is divided by 3600 before formatting, so a stored
            // 7200 appears as 2 in the confirmation text.
            val selfExcludeInterval = NCGamePlatform.get().lobby.gamePreferences.getSelfExcludeInterval() / 3600
            val formatString = context.resources.getString(R.string.com_pt_panic_button_confirmation)
            // The interval is turned into a string first, so the resource format needs a
            // placeholder that accepts a string, such as %s; %d would fail.
            val message = String.format(formatString, selfExcludeInterval.toString())
            NCGamePlatform.get().lobby.commonDialogs.showMessageDialog(context, "panicDialog", 39, message, null, true)
        }
    }
}
