/*
 * Holds lock-screen settings read by Gson, together with a list of blocked game ids kept in the
 * companion object. Because that list is shared, setBlockedGames on any instance changes it for
 * all of them.
 */
package com.bralevo.unified.commons.model

import com.google.gson.annotations.SerializedName

class GameLockScreen(
        @SerializedName("enabled")
        val isEnabled: Boolean = false,

        @SerializedName("pathToBlockedGamesConfigFile")
        val pathToConfig: String,

        @SerializedName("password")
        val password: String
) {
    companion object {
        @Transient
        private val blockedGames: MutableList<String> = mutableListOf()
    }

    class BlockedGames {
        @SerializedName("blockedGames")
        var games: List<String>? = null
            private set
    }

    /**
     * The list is cleared before the !!, so a missing "blockedGames" entry leaves it empty and
     * throws.
     */
    fun setBlockedGames(blocked: BlockedGames) {
        blockedGames.clear()
        blockedGames.addAll(blocked.games!!)
    }

    fun getBlockedGames(): List<String> = blockedGames

    fun isGameLocked(gameId: String?): Boolean = blockedGames.contains(gameId)
}
