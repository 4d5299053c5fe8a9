/*
 * Turns one JSON string posted from the page into a typed IGTMessage, or null. The "message" field
 * picks a class from a fixed table, then Gson parses the whole string into that class, whose
 * execute forwards to the handler's igtHandler.
 */
package com.bralevo.unified.html.igt

import com.google.gson.Gson
import com.bralevo.unified.html.igt.model.receive.AudioEnabled
import com.bralevo.unified.html.igt.model.receive.CloseGame
import com.bralevo.unified.html.igt.model.receive.GameInit
import com.bralevo.unified.html.igt.model.receive.IGTMessage
import com.bralevo.unified.html.igt.model.receive.InsufficientFunds
import com.bralevo.unified.html.igt.model.receive.WagerComplete
import com.bralevo.unified.html.igt.model.receive.WagerStarted
import com.bralevo.unified.utils.Logger
import org.json.JSONObject

object IGTMaper {
    private const val MESSAGE = "message"

    /**
     * Only these six channels become objects; a new incoming channel needs both a constant and an
     * entry here.
     */
    private val messageTypes = hashMapOf(
            WAGER_STARTED to WagerStarted::class.java,
            WAGER_COMPLETE to WagerComplete::class.java,
            GAME_INIT to GameInit::class.java,
            CLOSE_GAME to CloseGame::class.java,
            AUDIO_ENABLED to AudioEnabled::class.java,
            INSUFFICIENT_FUNDS to InsufficientFunds::class.java
    )

    val gson: Gson = Gson()

    fun map(messageJson: String): IGTMessage? {
        return try {
            Logger.d("JsPostMessage", messageJson)
            // Malformed JSON or a missing "message" field throws here, and the catch turns it into
            // null, the same result as an unlisted channel.
            val id = JSONObject(messageJson).getString(MESSAGE)
            // unknown message types are ignored
            messageTypes[id]?.let { gson.fromJson(messageJson, it) }
        } catch (t: Exception) {
            Logger.e(t)
            null
        }
    }
}
