/*
 * An outgoing request whose only serialized field is its fixed close-game type.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class CloseGameRequest {
    @SerializedName("_type") val type: String = "ucip.closegame.w2gCloseGameRequest"
}
