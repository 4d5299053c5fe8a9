/*
 * Declares how suggested lobby games are fetched and how they are merged after a list of recently
 * played games.
 */
package com.bralevo.middle.suggestedgames

import com.bralevo.unified.commons.model.LobbyGameInfo

interface SuggestedGames {

    companion object {
        const val CATEGORY_ID = "suggested_games"
    }

    fun getSuggestedGames(): List<LobbyGameInfo>
    fun getMergedGamesList(recentlyPlayedGames: List<LobbyGameInfo>?) : List<LobbyGameInfo>
}
