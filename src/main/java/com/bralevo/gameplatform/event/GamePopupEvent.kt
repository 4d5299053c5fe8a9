/*
 * Popup state built from JSON, with a type string and visibility flag that only fromJsonObject can
 * set.
 */
package com.bralevo.gameplatform.event

import com.bralevo.unified.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class GamePopupEvent {
    var type: String? = null
        private set
    var isVisible: Boolean = false
        private set

    object Type {
        const val SPLASH = "splash"
    }

    companion object {
        fun fromJsonObject(json: JSONObject): GamePopupEvent {
            val popup = GamePopupEvent()
            // A missing or mistyped field is only logged: later fields keep their defaults, so
            // {"type":"splash"} yields type "splash" and isVisible false.
            try {
                popup.type = json.getString("type")
                popup.isVisible = json.getBoolean("visible")
            } catch (e: JSONException) {
                Logger.e(e)
            }

            return popup
        }
    }


}
