/*
 * Picks the engine version string to use for a game. A per-game override wins when one of its
 * codes matches the game id, ignoring case, for the same engine. Otherwise the per-engine default
 * from gameEngineVersions applies. Gson fills both arrays. The default lookup is built into a
 * SparseArray on first use and reused after that.
 */
package com.bralevo.middle.model.config

import android.text.TextUtils
import android.util.SparseArray
import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.GameEngine

/**
 * Represents the data class containing game versions.
 */
class GameVersionsConfig(
    @SerializedName("game_versions") var gameEngineVersions: Array<GameEngineVersion>,
    @SerializedName("games_with_unique_version") var gamesUniqueVersions: Array<GamesUniqueVersion>?
) {

    /**
     * Stays null until the first default lookup fills it from gameEngineVersions. After that it is
     * never rebuilt, so later changes to that array are not seen.
     */
    private var gameEngineVersionArray: SparseArray<String>? = null

    /**
     * Returns a game version for the specified [gameId] and [engineType].
     * */
    fun getGameEngineVersion(gameId: String?, @GameEngine.Type engineType: Int): String? {
        // A null or empty override falls through to the default. For example, an override entry
        // with version "" still yields the engine's default version.
        return findVersionByGameId(gameId, engineType).takeIf { !TextUtils.isEmpty(it) }
            ?: getDefaultVersion(engineType)
    }

    /**
     * Returns a default version for the specified [engineType].
     */
    private fun getDefaultVersion(@GameEngine.Type engineType: Int): String? {
        // When two default entries share an engine type, the later one wins because put overwrites
        // the earlier key.
        if (gameEngineVersionArray == null) {
            gameEngineVersionArray = SparseArray(gameEngineVersions.size)
            gameEngineVersions.forEach {
                gameEngineVersionArray?.put(it.engineType, it.version)
            }
        }
        // Returns null when no default entry exists for this engine type.
        return gameEngineVersionArray?.get(engineType)
    }

    /**
     * Finds a version entry by specified [gameId] and [engineType] in uniqueVersion config.
     */
    private fun findVersionByGameId(gameId: String?, @GameEngine.Type engineType: Int): String? {
        // A null or empty gameId skips the search, so the caller ends up with the default.
        if (!TextUtils.isEmpty(gameId)) {

            val gamesUniqueVersions = findGamesUniqueVersions(engineType)

            // The first matching entry in array order wins. For example, gameId "abc" matches the
            // code "ABC" because equals is called with ignoreCase true.
            for (entry in gamesUniqueVersions) {
                val gameCodes = entry.gameCodes
                for (code in gameCodes) {
                    if (gameId.equals(code, true)) {
                        return entry.version
                    }
                }
            }
        }
        return null
    }

    /**
     * Finds all version entries for a given [engineType].
     */
    private fun findGamesUniqueVersions(@GameEngine.Type engineType: Int): List<GamesUniqueVersion> {
        val gamesUniqueVersions = mutableListOf<GamesUniqueVersion>()

        // When the unique-version array is absent, an empty list is returned and no override is
        // found.
        this.gamesUniqueVersions?.let { uniqueVersions ->
            gamesUniqueVersions
                .addAll(uniqueVersions.filter { version -> version.engineType == engineType })
        }
        return gamesUniqueVersions
    }

    class GameEngineVersion(
        @SerializedName("engine") @GameEngine.Type val engineType: Int,
        @SerializedName("version") val version: String
    )

    class GamesUniqueVersion(
        @SerializedName("engine") @GameEngine.Type val engineType: Int,
        @SerializedName("version") val version: String,
        @SerializedName("game_codes") val gameCodes: Array<String>
    )
}
