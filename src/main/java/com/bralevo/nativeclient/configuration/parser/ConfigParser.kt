/*
 * Resolves configuration text values, reading strings from Android resources when the text names
 * one, and holds resource-reference prefixes and a hex colour pattern of '#' plus eight or six hex
 * digits.
 */
package com.bralevo.nativeclient.configuration.parser

import android.content.Context

import com.bralevo.unified.commons.AndroidUtils

object ConfigParser {
    private const val HEX_PATTERN = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})\$"

    const val COLOR_RESOURCE_PREFIX = "@color/"
    const val DRAWABLE_RESOURCE_PREFIX = "@drawable/"
    const val STRING_RESOURCE_PREFIX = "@string/"
    const val DIMENSION_RESOURCE_PREFIX = "@dimen/"
    const val BOOLEAN_RESOURCE_PREFIX = "@bool/"

    fun parseText(context: Context, value: String?, defaultValue: String): String? {
        if (value != null && value != "") {
            val string = value.trim { it <= ' ' }
            // indexOf == 0 is a prefix test, so " @string/app_name " is resolved after trimming.
            return if (string.indexOf(STRING_RESOURCE_PREFIX) == 0) {
                AndroidUtils.getResourceValueByName(context, string, String::class.java, defaultValue)
            } else string
        }
        return defaultValue
    }
}
