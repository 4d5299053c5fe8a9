/*
 * Turns a stored event-param JSON element into a ParamValue. An object gives its "value" member as
 * a string, and a primitive gives its own string form. Any other element, such as an array or a
 * JSON null, gives an empty ParamValue.
 */
package com.bralevo.middle.analytics.storage.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamValue
import java.lang.reflect.Type

/**
 * Json deserializer for tracking events params
 */
class TrackEventParamDeserializer : JsonDeserializer<EventParam> {

    private val JSON_VALUE_KEY = "value"

    override fun deserialize(
            element: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ParamValue = prepareEventParam(element)

    fun prepareEventParam(element: JsonElement?): ParamValue {
        return when {
            // The !! throws if Gson passes a null element.
            element!!.isJsonObject -> {
                ParamValue(
                        (element.asJsonObject.get(JSON_VALUE_KEY).asString)
                )
            }
            element.isJsonPrimitive -> {
                ParamValue(
                        (element.asJsonPrimitive.asString)
                )
            }
            else -> ParamValue()
        }
    }
}
