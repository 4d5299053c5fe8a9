/*
 * An outgoing notification serialized with the mute flag, the sound level and its fixed type
 * string.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class SoundUpdateNotificationSend(@SerializedName("mute") val mute: Boolean, @SerializedName("level") val level: Int) {
    @SerializedName("_type") val type: String = "ucip.sound.w2gSoundUpdateNotification"
}
