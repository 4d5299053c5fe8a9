/*
 * Gson adapter, used once registered for TagInfo.Type, that turns a JSON string into a
 * TagInfo.Type constant.
 */
package com.bralevo.middle.configmanager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bralevo.middle.model.sdk.TagInfo

import java.lang.reflect.Type

class TagInfoTypeDeserializer internal constructor() : JsonDeserializer<TagInfo.Type> {

    /**
     * Only IllegalArgumentException is caught, so an element that asString cannot read, such as a
     * JSON object, still throws out of deserialize.
     */
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext) = try {
        // Matching is exact and case-sensitive against the TagInfo.Type constant name.
        TagInfo.Type.valueOf(jsonElement.asString)
    } catch (ex: IllegalArgumentException) {
        // An unknown type name yields null rather than an exception; consumers must expect null.
        null
    }
}
