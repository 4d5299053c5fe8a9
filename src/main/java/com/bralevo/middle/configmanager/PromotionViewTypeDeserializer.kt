/*
 * Gson reader for promotion view types that returns a constant for any string value.
 */
package com.bralevo.middle.configmanager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bralevo.middle.model.config.promotions.PromotionViewType

import java.lang.reflect.Type

class PromotionViewTypeDeserializer internal constructor() : JsonDeserializer<PromotionViewType> {

    /**
     * Example: a name that differs from a constant only in case, or a type the app does not know,
     * reads as GeneralType.
     */
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext) = try {
        // Matching is exact and case-sensitive against the constant name.
        PromotionViewType.valueOf(jsonElement.asString)
    } catch (ex: IllegalArgumentException) {
        // Unrecognised names fall back to GeneralType so one bad entry does not break parsing.
        PromotionViewType.GeneralType
    }
}
