package com.bralevo.unified.html.igt.model.transmit

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler
import com.bralevo.unified.html.igt.TOGGLE_SOUND
import com.bralevo.unified.html.igt.model.receive.IGTMessage

/**
 * Sent to the HTML page to toggle the sound.
 */
class ToggleSound(
        @SerializedName("Params")
        val isSoundEnabled: String
) : IGTMessage(TOGGLE_SOUND) {
    /**
     * This message is only sent outward; "Params" is serialized as a string, not a boolean.
     */
    override fun execute(handler: MessageHandler) {
        // do nothing
    }
}
