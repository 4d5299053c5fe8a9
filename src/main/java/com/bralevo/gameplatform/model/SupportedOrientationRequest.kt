/*
 * Parses which screen orientations a request allows from JSON, reading each flag independently.
 */
package com.bralevo.gameplatform.model

import com.bralevo.unified.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class SupportedOrientationRequest(val isPortrait: Boolean, val isLandscape: Boolean) {

    fun isBoth(): Boolean {
        return isPortrait && isLandscape
    }

    companion object {

        fun fromJsonObject(obj: JSONObject): SupportedOrientationRequest {
            var landscape = false
            var portrait = false
            // A missing or non-boolean key is logged and leaves that flag false, so an empty
            // object allows neither orientation.
            try {
                landscape = obj.getBoolean("landscape")
            } catch (e: JSONException) {
                Logger.e(e)
            }

            try {
                portrait = obj.getBoolean("portrait")
            } catch (e: JSONException) {
                Logger.e(e)
            }

            // The constructor takes portrait first, the reverse of the parsing order.
            return SupportedOrientationRequest(portrait, landscape)
        }
    }
}
