/*
 * Gson reader for the game technology field that hands the element's string straight to the enum's
 * own lookup.
 */
package com.bralevo.middle.configmanager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bralevo.unified.commons.model.GameInfo

import java.lang.reflect.Type

/**
 * asString throws for objects and most arrays, so those fail the parse rather than reaching the
 * lookup.
 */
class GameTechnologyDeserializer internal constructor() : JsonDeserializer<GameInfo.GameTechnology> {

    /**
     * Mapping of unknown or odd strings is left to getValueForString; this adapter adds no
     * fallback of its own.
     */
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): GameInfo.GameTechnology =
            GameInfo.GameTechnology.getValueForString(jsonElement.asString)
}
