/*
 * Holds the Boolean that Gson reads from the "pause" field of a "ucip.pause.g2wPauseNotification"
 * message.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class PauseNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("pause")
    val pause: Boolean
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {

    }
}
