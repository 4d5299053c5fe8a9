/*
 * Message that UCIPMapper builds for "ucip.sound.g2wSoundUpdateNotification"; Gson fills mute and
 * level, and execute passes the mute flag to ucipHandler.soundUpdateNotification.
 */
package com.bralevo.unified.html.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.MessageHandler

class SoundUpdateNotificationReceive (
    @SerializedName("_type")
    override val type: String,
    @SerializedName("mute")
    val mute: Boolean,
    @SerializedName("level")
    val level: Int
): UCIPMessage(type) {

    override fun execute(handler: MessageHandler) = handler.ucipHandler.soundUpdateNotification(mute)
}
