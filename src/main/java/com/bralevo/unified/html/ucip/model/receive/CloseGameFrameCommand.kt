/*
 * Message that UCIPMapper builds for "ucip.basic.g2wCloseGameFrameCommand"; execute calls
 * ucipHandler.closeGameCommand with no arguments.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class CloseGameFrameCommand(@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.closeGameCommand()
}
