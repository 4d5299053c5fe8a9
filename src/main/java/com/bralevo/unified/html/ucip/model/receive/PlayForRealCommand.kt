/*
 * Message that UCIPMapper builds for "ucip.switchmode.g2wPlayForRealCommand"; execute calls
 * ucipHandler.playForRealCommand with no arguments.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class PlayForRealCommand (@SerializedName("_type") override val type: String) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.playForRealCommand()
}
