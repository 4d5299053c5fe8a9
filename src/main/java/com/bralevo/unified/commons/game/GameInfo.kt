/*
 * Process-wide store of game titles and descriptions, parsed from flat JSON objects keyed
 * "<gameId>_name" and "<gameId>_description". Setters merge the parsed pairs into locale-specific
 * and default maps. The getters look a key up in the locale map first, then in the default map. If
 * both miss, a title falls back to the game id and a description falls back to an empty string.
 * Instances are obtained only through get().
 */
package com.bralevo.unified.commons.game

import com.bralevo.unified.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class GameInfo private constructor() {
    private val defaultGameTitles: MutableMap<String, String> = HashMap()
    private val gameTitles: MutableMap<String, String> = HashMap()
    private val gameDescriptions: MutableMap<String, String> = HashMap()
    private val defaultGameDescriptions: MutableMap<String, String> = HashMap()
    private var currentLocale: String? = null

    fun setDefaultGameTitles(gameTitlesJson: String?) {
        parseJsonToMap(gameTitlesJson, defaultGameTitles)
    }

    fun setGameTitlesWithLocale(locale: String?, gameTitlesJson: String?, defaultGameTitlesJson: String?) {
        currentLocale = locale
        parseJsonToMap(gameTitlesJson, this.gameTitles)
        parseJsonToMap(defaultGameTitlesJson, this.defaultGameTitles)
    }

    fun setGameDescriptions(locale: String?, gameDescriptionsJson: String?, defaultGameDescriptionsJson: String?) {
        currentLocale = locale
        parseJsonToMap(gameDescriptionsJson, this.gameDescriptions)
        parseJsonToMap(defaultGameDescriptionsJson, this.defaultGameDescriptions)
    }

    /**
     * Merges rather than replaces, so entries from an earlier call stay unless the new JSON has
     * the same key. Null input is ignored. Malformed JSON is logged, and any pairs stored before
     * the error remain.
     */
    private fun parseJsonToMap(json: String?, storage: MutableMap<String, String>) {
        if (json == null) return
        try {
            val jObj = JSONObject(json)
            val nameIter = jObj.keys()
            while (nameIter.hasNext()) {
                val key = nameIter.next() as String
                val value = jObj.getString(key) as String
                storage[key] = value
            }
        } catch (e: JSONException) {
            Logger.e(e)
        }
    }

    fun getGameName(gameId: String): String {
        // For example, getGameName("abc") looks up "abc_name". If neither map holds that key, it
        // returns "abc".
        val key = String.format(NAME, gameId)
        if (gameTitles.containsKey(key)) return gameTitles[key]!!
        var title = gameId
        if (defaultGameTitles.containsKey(key)) title = defaultGameTitles[key]!!
        return title
    }

    fun getGameDescription(gameId: String?): String? {
        val key = String.format(DESCRIPTION, gameId)
        if (gameDescriptions.containsKey(key)) return gameDescriptions[key] else if (defaultGameDescriptions.containsKey(key)) return defaultGameDescriptions[key]
        return ""
    }

    companion object {
        private const val NAME = "%s_name"
        private const val DESCRIPTION = "%s_description"

        @Volatile
        private var instance: GameInfo? = null

        /**
         * Creates the single instance on the first call and returns that same instance afterwards.
         */
        fun get(): GameInfo {
            var gameInfo = instance
            if (gameInfo == null) {
                gameInfo = GameInfo()
                instance = gameInfo
            }
            return gameInfo
        }
    }
}
