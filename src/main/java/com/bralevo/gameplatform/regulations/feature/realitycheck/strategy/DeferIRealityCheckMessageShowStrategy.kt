package com.bralevo.gameplatform.regulations.feature.realitycheck.strategy

import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.context.IPlatformRequestHandler
import com.bralevo.gameplatform.context.ResponseCallback
import com.bralevo.ngm.messenger.api.IMessenger
import com.bralevo.unified.utils.Logger

/**
 * Implements strategy for showing message once the spin animation has stopped and the game is not busy,
 * or once autoplay has stopped.
 */
class DeferIRealityCheckMessageShowStrategy private constructor(// Provides access to the game's component provider
    private val componentProvider: ComponentProvider,
    private val lobby: Lobby,
) :
    IMessageShowStrategy {
    // callback executed when the spin animation or autoplay stops
    private val animationEndedCallback = object : ResponseCallback {
        // Both events share this callback; a spin stop shows the dialog only while the game is
        // idle, but an autoplay stop always shows it.
        override fun onEvent(message: String?) {
            val gameNotBusy = componentProvider.gameContext.gameUiState.isGameNotBusy()

            Logger.d("RealityCheck", "onEventcanShowDialog? $gameNotBusy")
            // Show the dialog if the game is not busy or autoplay has stopped
            if (gameNotBusy || "AutoPlayStoppedNotification" == message) {
                showMessage()
            }
        }
    };

    private var platformRequestHandler: IPlatformRequestHandler? = null
    private var messageSender: IMessenger<String>? = null
    private var message: String? = null
    private var dialogId: String? = null

    /**
     * remove the event handlers and reset the shared instance
     */
    fun removeCallbacks() {
        // Nothing to remove if process was never called; the shared instance is cleared either
        // way.
        if (platformRequestHandler != null) {
            platformRequestHandler!!.removeHandler("SpinAnimationStopped", animationEndedCallback)
            platformRequestHandler!!.removeHandler("AutoPlayStoppedNotification", animationEndedCallback)
        }
        instance = null
    }

    /**
     * pause the game and show the reality check dialog
     */
    private fun showMessage() {
        // Handlers are removed before showing so a later spin or autoplay event cannot open the
        // dialog a second time.
        platformRequestHandler!!.removeHandler("SpinAnimationStopped", animationEndedCallback)
        platformRequestHandler!!.removeHandler("AutoPlayStoppedNotification", animationEndedCallback)
        messageSender!!.request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":true}", null)
        // Show reality check dialog.

        val gameContext: GameContext = componentProvider.gameContext
        // Relies on process having stored dialogId and message; a null dialogId throws here.
        lobby.realityCheckDialogs.showRealityCheckDialog(gameContext.gameActivity, dialogId!!, message!!)
    }

    /**
     * Each call overwrites the stored message and dialog id, so only the latest pending message is
     * shown.
     */
    override fun process(dialogId: String?, message: String) {
        val gameContext = componentProvider.gameContext

        platformRequestHandler = gameContext.gameMessengerProvider.platformRequestHandler
        messageSender = gameContext.gameMessengerProvider.messenger

        this.message = message
        this.dialogId = dialogId

        // wait for the spin animation or autoplay to stop before showing the dialog
        platformRequestHandler!!.addHandler("SpinAnimationStopped", animationEndedCallback)
        // Adding the handlers again on a repeated call reuses the same callback object, so whether
        // it fires twice depends on how the handler treats duplicates.
        platformRequestHandler!!.addHandler("AutoPlayStoppedNotification", animationEndedCallback)

        Logger.d("RealityCheck", "processcanShowDialog? $message")
    }

    companion object {
        private var instance: DeferIRealityCheckMessageShowStrategy? = null

        /**
         * Arguments are used only when no instance exists; later calls return the existing one and
         * ignore the arguments given.
         */
        fun getInstance(componentProvider: ComponentProvider, lobby: Lobby): DeferIRealityCheckMessageShowStrategy {
            var result = this.instance
            if (result == null) {
                result = DeferIRealityCheckMessageShowStrategy(componentProvider, lobby)
                this.instance = result
            }
            return result
        }
    }
}
