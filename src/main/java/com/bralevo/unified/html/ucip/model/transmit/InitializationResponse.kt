/*
 * Serializes the outgoing initialization response. Gson writes the version and the fixed type
 * string, while features, mute and level are transient and so skipped by default. A custom
 * serializer, registered on a GsonBuilder, adds a "features" array. Each feature is written as a
 * plain string, except "sound" in any letter case, which becomes the array ["sound", {mute,
 * level}].
 */
package com.bralevo.unified.html.ucip.model.transmit

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

class InitializationResponse(@SerializedName("version") val version: String, @Transient val features: List<String>, @Transient val isMute: Boolean, @Transient val level: Int = 100) {

    @SerializedName("_type") val type: String = "ucip.basic.w2gInitializationResponse"

    companion object {
        /**
         * Call this on the builder before serializing a response. Without it, no "features" key
         * appears, because every field that feeds it is transient.
         */
        fun registerTypeAdapter(builder: GsonBuilder) {
            builder.registerTypeAdapter(InitializationResponse::class.java, JsonSerializer<InitializationResponse> { response, type, context ->
                val featuresArray = JsonArray()
                for (feature in response.features) {
                    // the sound feature is sent together with its current mute state and level
                    if ("sound".equals(feature, ignoreCase = true)) {
                        val array = JsonArray()
                        array.add("sound")

                        val obj = JsonObject()
                        obj.addProperty("mute", response.isMute)
                        obj.addProperty("level", response.level)

                        array.add(obj)
                        featuresArray.add(array)
                        continue
                    }

                    featuresArray.add(feature)
                }

                // A plain Gson without this adapter skips the transient fields, so the call never
                // re-enters this serializer. For example, version "1" with features [SOUND,
                // pause], mute false and level 100 gives {"version":"1", "_type":…,
                // "features":[["sound",{"mute":false,"level":100}],"pause"]}.
                val responseJson = Gson().toJsonTree(response).asJsonObject
                responseJson.add("features", featuresArray)
                responseJson
            })
        }
    }
}
