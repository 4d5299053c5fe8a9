/*
 * Serializes outgoing messages to JSON and delivers them to the game page by running a JavaScript
 * call through the supplied executor. It implements the transmit sides of UCIP and IGT with
 * Gson-serialized model objects. Platform messages are built as JSON strings by hand. Every
 * message passes through send, which escapes the JSON and wraps it in a window.nw.sendToCP call.
 */
package com.bralevo.unified.html

import android.os.Handler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.html.igt.IGTProtocol
import com.bralevo.unified.html.igt.model.transmit.BalanceUpdated
import com.bralevo.unified.html.igt.model.transmit.ToggleSound
import com.bralevo.unified.html.ucip.UniversalClientIntegrationProtocol
import com.bralevo.unified.html.ucip.model.transmit.CloseGameRequest
import com.bralevo.unified.html.ucip.model.transmit.InitializationResponse
import com.bralevo.unified.html.ucip.model.transmit.InterruptedGamePlayCommand
import com.bralevo.unified.html.ucip.model.transmit.PauseCommand
import com.bralevo.unified.html.ucip.model.transmit.RefreshBalanceCommand
import com.bralevo.unified.html.ucip.model.transmit.SoundUpdateNotificationSend
import com.bralevo.unified.html.ucip.model.transmit.VisibilityChangeNotification
import com.bralevo.unified.utils.Logger

internal class MessageSender(private val jsExecutor: (String) -> Unit,
                             private val lobby: GamesLobbyInterface) :
    UniversalClientIntegrationProtocol.Transmitter,
    IGTProtocol.Transmitter {

    /**
     * Gson is set up through InitializationResponse's own registration hook before creation; other
     * models use default serialization.
     */
    private val gson: Gson = GsonBuilder().apply {
        InitializationResponse.registerTypeAdapter(this)
    }.create()

    override fun initializationResponse(version: String, features: List<String>) {
        // Reports mute as the inverse of the lobby's sound-enabled flag.
        send(gson.toJson(InitializationResponse(version, features, !lobby.isSoundEnabled)))
    }

    override fun closeGameRequest() {
        send(gson.toJson(CloseGameRequest()))
    }

    override fun soundUpdateNotification(volume: Int, isMute: Boolean) {
        send(gson.toJson(SoundUpdateNotificationSend(isMute, volume)))
    }

    override fun interruptGamePlayCommand() {
        send(gson.toJson(InterruptedGamePlayCommand()))
    }

    override fun pauseCommand(isPause: Boolean) {
        send(gson.toJson(PauseCommand(isPause)))
    }

    override fun visibilityChangeNotification(isVisible: Boolean) {
        send(gson.toJson(VisibilityChangeNotification(isVisible)))
    }

    override fun refreshBalanceCommand() {
        send(gson.toJson(RefreshBalanceCommand()))
    }

    override fun toggleSound() {
        // hack to delay (so igt have a time to handle onGameReady event)
        // sends the current sound-enabled state
        Handler().postDelayed({
            send(gson.toJson(ToggleSound(lobby.isSoundEnabled.toString())))
        }, 100L)
    }

    override fun balanceUpdated(balance: Long) {
        send(gson.toJson(BalanceUpdated(balance)))
    }


    fun onResize(isFullScreen: Boolean) {
        send("{\"ID\":\"0402\", \"enabled\":$isFullScreen, \"messageType\":\"soundChangeNotification\"}")
    }

    fun onGetAllLocalStorageValuesRequest(frameName: String?) {
        val localValues = lobby.gamePreferences.getLocalStorageValues()
        // frameName becomes a JSON key (a null prints as null), and localValues is inserted raw,
        // so it must already be valid JSON.
        val body = "{\"ID\": \"0202\", \"messageType\":\"-\", \"$frameName\":\"platform\", \"data\":$localValues }"
        Logger.d("onGetAllLocalStorageValuesRequest - $body")
        send(body)
    }

    fun onGameReady() {
        Logger.d("onGameReadyTakeMessage")
        // The boolean prints as true or false, so the hand-built string stays valid JSON.
        send("{\"ID\":\"0401\", \"soundEnabled\":" + lobby.isSoundEnabled + ", \"messageType\":\"launchSettingsNotification\"}")
    }


    private fun send(json: String) {
        Logger.d("JsPostMessage", json)
        // escape for embedding inside a single-quoted JS string literal
        val escaped = json.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
        // Backslashes are doubled before quotes are escaped, so escapes added later are not
        // doubled again; for example, it's becomes it\'s inside the quoted slot.
        jsExecutor.invoke(String.format(SEND_POST_MESSAGE, escaped))
    }

    companion object {
        /**
         * The %s sits inside single quotes, which is why send escapes single quotes and line
         * breaks.
         */
        private const val SEND_POST_MESSAGE = "window.nw.sendToCP('%s');"
    }
}
