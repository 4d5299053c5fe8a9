/*
 * Message that UCIPMapper builds for "ucip.loadingstatus.g2wLoadingEndNotification"; execute calls
 * ucipHandler.loadingEndNotification with no arguments.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class LoadingEndNotification(@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.loadingEndNotification()
}
