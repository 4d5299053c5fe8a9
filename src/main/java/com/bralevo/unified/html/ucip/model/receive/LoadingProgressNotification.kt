/*
 * Message that UCIPMapper builds for "ucip.loadingstatus.g2wLoadingProgressNotification"; execute
 * passes the integer from the "progress" field to ucipHandler.loadingProgressNotification.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class LoadingProgressNotification (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("progress")
    val progress: Int
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.loadingProgressNotification(progress)
}
