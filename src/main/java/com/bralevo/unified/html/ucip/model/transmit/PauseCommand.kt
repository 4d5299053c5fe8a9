/*
 * An outgoing command serialized with its pause flag and its fixed type string.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class PauseCommand(@SerializedName("pause") val pause: Boolean) {
    @SerializedName("_type") val type: String = "ucip.pause.w2gPauseCommand"
}
