/*
 * Message that UCIPMapper builds for "ucip.autoplay.g2wAutoplayStartNotification"; execute calls
 * the handler's ucipHandler.autoPlayStartNotification with no arguments.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class AutoPlayStartNotification(@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.autoPlayStartNotification()
}
