/*
 * Matches a placeholder name inside a template token, with equality based on the name and the
 * async and path-variable flags.
 */
package com.bralevo.middle.urltemplate

import java.util.regex.Pattern

class UrlTag(private val placeholder: String, val isAsync: Boolean, val isPathVariable: Boolean) {
    /**
     * The name is inserted into the regex unescaped and matched case-insensitively inside square
     * or curly brackets, with an optional suffix. For example, "lang" matches "[LANG]" and
     * "{lang}.json". isPathVariable does not change which bracket style is accepted.
     */
    private val PATTERN = "^(\\[(?i)%s\\](.json)?|\\{(?i)%s\\}(.json)?)$"

    private val pattern: Pattern =
        Pattern.compile(String.format(PATTERN, placeholder, placeholder))

    fun matches(placeholder: String?): Boolean {
        placeholder ?: return false
        return pattern.matcher(placeholder).matches()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val urlTag = other as UrlTag

        if (isPathVariable != urlTag.isPathVariable) return false
        return if (isAsync != urlTag.isAsync) false else !(if (PATTERN != null) PATTERN != urlTag.PATTERN else urlTag.PATTERN != null) && placeholder == urlTag.placeholder
    }

    /**
     * Uses the same name and flags as equals, so equal tags hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = placeholder.hashCode()
        result = 31 * result + if (isPathVariable) 1 else 0
        result = 31 * result + if (isAsync) 1 else 0
        return result
    }
}
