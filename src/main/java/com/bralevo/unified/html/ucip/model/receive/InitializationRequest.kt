/*
 * Message that UCIPMapper builds for "ucip.basic.g2wInitializationRequest"; execute passes the
 * "version" string and the "features" list to ucipHandler.initializationRequest.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class InitializationRequest(
    @SerializedName("_type") override val type: String,
    @SerializedName("version") val version: String,
    @SerializedName("features") val features: List<String>
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.initializationRequest(version, features)
}
