/*
 * Strips markup with one regex; a "<" with no closing ">" stays in the text.
 */
package com.bralevo.nativeclient.utils

/**
 * Helpers for text that comes from a game or the server as HTML.
 */
object HtmlUtils {

    /**
     * Matches "<", then anything except ">", then ">", so "<a href=x>" is removed whole.
     */
    private val TAG = Regex("<[^>]*>")

    /**
     * Removes every markup tag and keeps the text between them, e.g. "<b>Win</b> 5" gives "Win 5".
     */
    @JvmStatic
    fun filterHtmlTags(text: String): String = text.replace(TAG, "")
}
