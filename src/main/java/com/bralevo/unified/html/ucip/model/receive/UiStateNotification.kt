/*
 * A received message that Gson fills with a type and a busy flag. On execution it passes only that
 * flag to the handler's ucipHandler.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class UiStateNotification(@SerializedName("_type") override val type: String,
                          @SerializedName("busy") val busy: Boolean) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {
        handler.ucipHandler.uiStateNotification(busy)
    }
}
