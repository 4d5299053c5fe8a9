/*
 * Holds the action string that Gson reads from the "action" field of a
 * "ucip.actions.g2wCustomActionCommand" message.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class CustomActionCommand (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("action")
    val action: String
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {

    }
}
