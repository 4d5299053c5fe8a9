/*
 * Gson adapter, used once registered for Visibility, that turns a JSON string into a Visibility
 * constant.
 */
package com.bralevo.middle.configmanager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.bralevo.unified.commons.model.filter.Visibility

import java.lang.reflect.Type

class VisibilityDeserializer internal constructor() : JsonDeserializer<Visibility> {

    /**
     * No JsonParseException is raised by this body itself. Only IllegalArgumentException is
     * caught, so a JSON object, which asString rejects, still fails with its own exception.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Visibility? =
            try {
                // Matching is exact and case-sensitive against the Visibility constant name.
                Visibility.valueOf(jsonElement.asString)
            } catch (ex: IllegalArgumentException) {
                // An unknown name yields null, so the field is left unset and callers must handle
                // absence.
                null
            }
}
