/*
 * Gson reader that turns a menu action string into an Action constant, with separate fallbacks for
 * an empty name and an unmatched one.
 */
package com.bralevo.middle.configmanager

import android.text.TextUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.bralevo.unified.commons.menu.Action

import java.lang.reflect.Type

class MenuActionDeserializer internal constructor() : JsonDeserializer<Action> {

    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Action =
            try {
                // An empty string means no action, kept apart from a non-empty name that matches
                // no constant.
                if (TextUtils.isEmpty(jsonElement.asString))
                    // Example: a constant's name written in another case gives Unknown, because
                    // valueOf is case-sensitive.
                    Action.None
                else
                    Action.valueOf(jsonElement.asString)
            } catch (ex: IllegalArgumentException) {
                // Names not in Action become Unknown instead of throwing; other errors, such as a
                // non-string element, still propagate.
                Action.Unknown
            }
}
