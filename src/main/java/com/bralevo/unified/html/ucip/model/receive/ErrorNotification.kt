/*
 * Holds the Error object that Gson reads from the "error" field of a
 * "ucip.errors.g2wErrorNotification" message that UCIPMapper maps here.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler
import com.bralevo.unified.html.ucip.model.receive.entity.error.Error

class ErrorNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("error")
    val error: Error
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {

    }
}
