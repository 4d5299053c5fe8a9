/*
 * Message that UCIPMapper builds for "ucip.gamechange.g2wGameChangeNotification"; execute passes
 * the game code and the options map to ucipHandler.gameChangeNotification.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class GameChangeNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("gameCode")
    val gameCode: String,
    @SerializedName("options")
    val options: Map<String, String>?
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {
        handler.ucipHandler.gameChangeNotification(gameCode, options)
    }
}
