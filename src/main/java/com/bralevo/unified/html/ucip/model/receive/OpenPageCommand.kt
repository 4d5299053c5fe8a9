/*
 * Message that UCIPMapper builds for "ucip.openpage.g2wOpenPageCommand"; execute passes the page
 * id and the url to ucipHandler.openPageCommand.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class OpenPageCommand (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("pageID")
    val pageId: String,
    @SerializedName("url")
    val url: String
) : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.openPageCommand(pageId, url)
}
