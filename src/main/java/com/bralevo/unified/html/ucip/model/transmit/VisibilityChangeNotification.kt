/*
 * An outgoing notification serialized with the visible flag and its fixed type string.
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.annotations.SerializedName

class VisibilityChangeNotification(@SerializedName("visible") val visible: Boolean) {
    @SerializedName("_type") val type: String = "ucip.displaystatus.w2gVisibilityChangeNotification"
}
