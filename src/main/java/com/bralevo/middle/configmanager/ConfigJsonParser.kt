/*
 * Owns two Gson instances built over the same enum readers. The main one, behind fromJson and
 * toJson, also reads every Section through SectionDeserializer, which picks a concrete class from
 * the section's type and id fields and then reads the object with the second Gson. Both read
 * header maps with SectionsSortedMapDeserializer, which strips the order list, reads the rest as
 * sections and rebuilds them as an ordered map.
 */
package com.bralevo.middle.configmanager

import com.bralevo.middle.model.config.lobby.CategoriesSection
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.SectionsSortedMap
import com.bralevo.middle.model.config.promotions.PromotionViewType
import com.bralevo.middle.model.sdk.TagInfo
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.RegulationType
import com.bralevo.unified.commons.model.filter.Visibility
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.io.Reader
import java.lang.reflect.Type

/**
 * The Gson of the configuration: the enum readers that forgive unknown names, home page sections
 * read as the class their id or type names, and header section maps that keep their order.
 */
class ConfigJsonParser {

    /**
     * The readers registered here only affect reading; toJson serializes with Gson's default
     * handling.
     */
    private val gson: Gson = registerTypeAdapters(GsonBuilder()).create()

    // Reads sections without the section reader, so that it can hand a section on to its class
    private val sectionGson: Gson = registerEnumAdapters(GsonBuilder())
        .registerTypeAdapter(SectionsSortedMap::class.java, SectionsSortedMapDeserializer())
        .create()

    fun <T> fromJson(json: String, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    fun <T> fromJson(json: Reader, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    fun toJson(src: Any?): String = gson.toJson(src)

    private fun registerTypeAdapters(builder: GsonBuilder): GsonBuilder =
        registerEnumAdapters(builder)
            .registerTypeAdapter(Section::class.java, SectionDeserializer())
            .registerTypeAdapter(SectionsSortedMap::class.java, SectionsSortedMapDeserializer())

    /**
     * Both Gsons call this, each getting its own reader instances, so their enum handling is the
     * same.
     */
    private fun registerEnumAdapters(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapter(RegulationType::class.java, RegulationTypeDeserializer())
        .registerTypeAdapter(GameInfo.GameTechnology::class.java, GameTechnologyDeserializer())
        .registerTypeAdapter(Action::class.java, MenuActionDeserializer())
        .registerTypeAdapter(PromotionViewType::class.java, PromotionViewTypeDeserializer())
        .registerTypeAdapter(Visibility::class.java, VisibilityDeserializer())
        .registerTypeAdapter(TagInfo.Type::class.java, TagInfoTypeDeserializer())

    /**
     * Menu sections are categories menus; any other section is read as the class its id names.
     */
    private inner class SectionDeserializer : JsonDeserializer<Section> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Section? {
            // A non-object element becomes a null section rather than an error.
            if (!json.isJsonObject) return null
            val jsonObject = json.asJsonObject
            // A missing value, JSON null, an object or an array all give null here.
            val type = jsonObject.get(SECTION_TYPE)?.takeIf { it.isJsonPrimitive }?.asString
            val id = jsonObject.get(SECTION_ID)?.takeIf { it.isJsonPrimitive }?.asString
            // Case is ignored, so "Menu" and "MENU" both pick CategoriesSection; any other type,
            // or none, goes to resolveSectionClass together with the id.
            val sectionClass = if (LobbyContent.MENU_TYPE.equals(type, ignoreCase = true) ||
                LobbyContent.CATEGORY_MENU_TYPE.equals(type, ignoreCase = true)) {
                CategoriesSection::class.java
            } else {
                LobbyContent.resolveSectionClass(type, id)
            }
            // Reading with the main gson here would come back to this reader whenever the chosen
            // class is Section itself.
            return sectionGson.fromJson(json, sectionClass)
        }
    }

    /**
     * A header is an object of sections by key: the key order is the section order, unless an
     * "order" list gives another.
     */
    private inner class SectionsSortedMapDeserializer : JsonDeserializer<SectionsSortedMap> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SectionsSortedMap {
            val result = SectionsSortedMap()
            // A non-object header yields a new, empty SectionsSortedMap rather than null.
            if (!json.isJsonObject) return result
            // Copied so that removing the order entry leaves the caller's tree unchanged.
            val sectionsObject = json.asJsonObject.deepCopy()
            val order = sectionsObject.remove(ORDER)
            val sections: Map<String, Section> =
                context.deserialize(sectionsObject, SectionMapTypeToken().type)
            // An order that is missing or not an array falls back to the keys in the object's own
            // order.
            result.order = if (order != null && order.isJsonArray) {
                context.deserialize(order, StringListTypeToken().type)
            } else {
                sections.keys.toList()
            }
            val ordered = LinkedHashMap<String, Section>()
            // Example: sections a, b and c with order [c, x, a] give c then a; x has no section
            // and is skipped here, though it stays in result.order.
            result.order!!.forEach { key -> sections[key]?.let { ordered[key] = it } }
            // Sections the order list leaves out, b in the example, are appended in object order,
            // so none is lost.
            sections.forEach { (key, section) -> if (!ordered.containsKey(key)) ordered[key] = section }
            result.sections = ordered
            return result
        }
    }

    companion object {
        /**
         * Keys are matched as written, prefix included.
         */
        private const val SECTION_TYPE = "string:type"
        private const val SECTION_ID = "string:element_id"
        private const val ORDER = "order"
    }
}
