/*
 * UCIPMapper uses this shared class for several recognised message types; its execute makes no
 * handler call.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class DefaultMessage(@SerializedName("_type") override val type: String): UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = Unit
}
