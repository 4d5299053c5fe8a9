/*
 * Shows a reality check dialog at once: process pauses the game through the game messenger, then
 * has the lobby's reality check dialogs display it on the game activity.
 */
package com.bralevo.gameplatform.regulations.feature.realitycheck.strategy

import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.ngm.messenger.api.IMessenger

/**
 * Implements strategy for showing message immediately (without any delay)
 */
class ImmediateShowStrategy private constructor(
    private val componentProvider: ComponentProvider,
    private val lobby: Lobby?,
) :
    IMessageShowStrategy {
    /**
     * make immediately showing message
     *
     * @param dialogId
     * @param message
     */
    override fun process(dialogId: String?, message: String) {
        val platformRequester = componentProvider.gameContext
            .gameMessengerProvider

        val messageSender: IMessenger<String> = platformRequester.messenger
        // The pause request is sent before the dialog is shown, with no response callback.
        messageSender.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":true}", null)
        // Show reality check dialog.
        lobby!!.realityCheckDialogs.showRealityCheckDialog(componentProvider.gameContext.gameActivity, dialogId!!, message)
    }

    companion object {
        /**
         * Each call builds a new strategy; process requires a non-null lobby and dialogId.
         */
        fun newInstance(componentProvider: ComponentProvider, lobby: Lobby?): ImmediateShowStrategy = ImmediateShowStrategy(componentProvider, lobby)
    }
}
