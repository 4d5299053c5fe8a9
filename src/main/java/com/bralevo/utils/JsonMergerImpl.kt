/*
 * Parses two JSON strings, merges the override into the base and writes the result back out. The
 * private merge changes the parsed base in place and recurses only where both sides hold an
 * object.
 */
package com.bralevo.utils

import com.bralevo.middle.configmanager.JsonMerger
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Deep merge of two JSON objects: keys of the override replace those of the base, except that two
 * objects under the same key are merged key by key. Arrays and plain values are replaced whole.
 * The base's key order is kept, and new keys follow it.
 */
class JsonMergerImpl : JsonMerger {

    /**
     * serializeNulls keeps explicit JSON nulls from the override in the output;
     * disableHtmlEscaping writes <, > and & as they are.
     */
    private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    override fun merge(base: String, override: String): String {
        val baseElement = JsonParser.parseString(base)
        val overrideElement = JsonParser.parseString(override)
        // When either side is not an object, the override wins whole: base {"a":1} with override
        // [2] gives [2].
        if (!baseElement.isJsonObject || !overrideElement.isJsonObject) {
            return gson.toJson(overrideElement)
        }
        return gson.toJson(merge(baseElement.asJsonObject, overrideElement.asJsonObject))
    }

    private fun merge(base: JsonObject, override: JsonObject): JsonObject {
        for ((key, value) in override.entrySet()) {
            val baseValue = base.get(key)
            if (baseValue != null && baseValue.isJsonObject && value.isJsonObject) {
                // Example: base {"a":{"x":1,"y":2}} with override {"a":{"y":3}} gives
                // {"a":{"x":1,"y":3}}.
                merge(baseValue.asJsonObject, value.asJsonObject)
            } else {
                base.add(key, value)
            }
        }
        return base
    }
}
