package com.bralevo.middle.configmanager

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.bralevo.unified.utils.Logger
import java.util.HashMap

/**
 * Class provides logic for processing "referenced" json elements.
 * Two-pass processing algorithm:
 * 1. Parse raw JsonElement to resolve all references found in "Basic_Styles" section into single [refsMap].
 *    Result of this parsing doesn't have own separate 'model', it's being read from separate sections of RAW JsonElement.
 * 2. Go through all sections of RAW JsonElement, and replace all references, found in Map, that was populated in step 1
 *    with their real values.
 */
class JsonReferencesProcessorImpl : JsonReferencesProcessor {

    val gson = Gson()

    override fun processReferences(json: String): String {

        // Throws if the root is not a JSON object or has no "Basic_Styles" object.
        val rootElement = JsonParser().parse(json)
        val rootJsonObject = rootElement.asJsonObject
        val basicStyles = rootJsonObject.getAsJsonObject("Basic_Styles")

        val mapType = object : TypeToken<Map<String, JsonObject>>() {}.type
        val primitiveType = object : TypeToken<Map<String, JsonPrimitive>>() {}.type

        val refsMap = HashMap<String, JsonElement>()

        // Sections are merged in this order, so a key repeated in a later section overwrites the
        // earlier one. A missing section gives null from Gson and adds nothing.
        refsMap.putAll(gson.fromJson(basicStyles["style:colors"], primitiveType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:size"], primitiveType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:boolean"], primitiveType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:fonts"], mapType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:styles"], mapType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:forms"], mapType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:styles_references"], primitiveType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:fonts_references"], primitiveType) ?: emptyMap())
        refsMap.putAll(gson.fromJson(basicStyles["style:colors_references"], primitiveType) ?: emptyMap())

        replaceReferences(rootJsonObject, refsMap)
        return rootJsonObject.toString()
    }

    private fun replaceReferences(jsonObject: JsonObject, refsMap: Map<String, JsonElement>) {
        for (entry in jsonObject.entrySet()) {
            val value = entry.value
            // Arrays are skipped, so references inside JSON arrays stay unresolved.
            if (value is JsonObject) replaceReferences(value, refsMap) else if (value.isJsonPrimitive) checkReference(entry, refsMap)
        }
    }

    /**
     * Mutates the entry in place via setValue, which writes through to the owning JsonObject.
     */
    private fun checkReference(entry: MutableMap.MutableEntry<String, JsonElement>, refsMap: Map<String, JsonElement>) {
        if (entry.value is JsonObject) {
            replaceReferences(entry.value as JsonObject, refsMap)
        } else if (entry.value.isJsonPrimitive) {
            // A string counts as a reference if it contains "$" anywhere, but the key is taken by
            // dropping only the first character, so "$primary" looks up "primary".
            val str = entry.value.asString
            if (str.contains("$")) {
                val key = str.substring(1)
                val res = refsMap[key]
                if (res != null) {
                    entry.setValue(res)
                    // Rechecks the replaced value so chained references resolve. A reference cycle
                    // recurses without end, and a resolved object is shared, not copied, between
                    // every entry that points to it.
                    checkReference(entry, refsMap)
                } else {
                    Logger.e("REFERENCED STYLE IS ABSENT - $key")
                }
            }
        }
    }
}
