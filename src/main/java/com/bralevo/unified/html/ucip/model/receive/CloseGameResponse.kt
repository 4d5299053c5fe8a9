/*
 * Message that UCIPMapper builds for "ucip.closegame.g2wCloseGameResponse"; execute calls
 * ucipHandler.closeGameResponse, while the error response type maps to DefaultMessage.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class CloseGameResponse(@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.closeGameResponse()
}
