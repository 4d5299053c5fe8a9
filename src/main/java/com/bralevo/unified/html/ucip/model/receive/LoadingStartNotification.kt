/*
 * Message that UCIPMapper builds for "ucip.loadingstatus.g2wLoadingStartNotification"; execute
 * calls ucipHandler.loadingStartNotification with no arguments.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class LoadingStartNotification(@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.loadingStartNotification()
}
