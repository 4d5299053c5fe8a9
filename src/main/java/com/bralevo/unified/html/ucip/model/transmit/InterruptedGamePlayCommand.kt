/*
 * An outgoing command whose only serialized field is its fixed interrupt-gameplay type.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class InterruptedGamePlayCommand {
    @SerializedName("_type") val type: String = "ucip.autoplay.w2gInterruptGameplayCommand"
}
