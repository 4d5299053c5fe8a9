/*
 * Rewrites game codes inside loaded config objects to replacement codes taken from a fixed lookup
 * table. Each transform changes the given object in place and returns that same instance. Codes
 * that are not in the table are left as they are.
 */
package com.bralevo.middle.configmanager

import com.bralevo.middle.model.config.GameContentConfig
import com.bralevo.middle.model.config.GameInfoParamsConfig

class GameMapper {

    /**
     * Keys are codes as they appear in config and values are their replacements, so a category
     * entry "gtsir" becomes "ir".
     */
    private val gamesCodes = HashMap<String, String>().apply {
        put("mcb", "mrcb")
        put("gtsir", "ir")
    }

    fun transform(gameContents: GameContentConfig): GameContentConfig {
        gameContents.categories?.forEach { category ->
            category?.games?.let { games ->
                for (i in 0 until games.size) {
                    val mappedName = gamesCodes[games[i]]
                    if (mappedName != null) {
                        games[i] = mappedName
                    }
                }
            }
        }
        gameContents.games?.forEach {
            val mappedName = gamesCodes[it.id]
            if (mappedName != null) {
                it.id = mappedName
            }
        }
        return gameContents
    }

    fun transform(gameInfoParamsConfig: GameInfoParamsConfig?): GameInfoParamsConfig? {
        // Null input returns null and the table is not consulted.
        gameInfoParamsConfig ?: return null
        gameInfoParamsConfig.entryList.forEach {
            val mappedName = gamesCodes[it.gameCode]
            if (mappedName != null) {
                it.gameCode = mappedName
            }
        }
        return gameInfoParamsConfig
    }
}
