/*
 * Carries the page's audio state, which Gson reads from the JSON "Params" field, and passes it to
 * igtHandler.audioEnabled when executed.
 */
package com.bralevo.unified.html.igt.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class AudioEnabled(message: String,
                   version: String,
                   @SerializedName("Params") val isEnabled: Boolean
) : IGTMessage(message, version) {
    override fun execute(handler: MessageHandler) {
        handler.igtHandler.audioEnabled(isEnabled)
    }
}
