/*
 * Gson reader for the regulation type that upper-cases the string and lets a new plain Gson map it
 * to a constant, with COM as the fallback for anything it cannot map.
 */
package com.bralevo.middle.configmanager

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.utils.Logger

import java.lang.reflect.Type

class RegulationTypeDeserializer internal constructor() : JsonDeserializer<RegulationType> {

    /**
     * Example: "com" becomes "COM" and maps to COM; a name with no matching constant makes the
     * plain Gson return null, which is turned into an exception so it reaches the fallback as
     * well.
     */
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): RegulationType = try {
        // The raw string is uppercased before Gson maps it to an enum constant, so the JSON
        // value's case does not matter.
        Gson().fromJson<RegulationType>(jsonElement.asString.toUpperCase(), object : TypeToken<RegulationType>() {}.type)
            ?: throw IllegalArgumentException("Unknown regulation")
    } catch (e: Exception) {
        // Any failure, including a value that is not a string, falls back to COM rather than
        // failing the whole config parse.
        RegulationType.COM.also {
            e.printStackTrace()
            // Reads the raw element again, so the log shows the value as received, before
            // upper-casing.
            Logger.e("Unknown regulation is encountered: ${jsonElement.asString}")
        }
    }
}
