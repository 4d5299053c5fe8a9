/*
 * Builds suggested games from one repository category when the feature flag is on, and appends
 * those not already among the recent games.
 */
package com.bralevo.middle.suggestedgames

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.unified.commons.model.LobbyGameInfo

class SuggestedGamesImpl(
    private val gamesRepository: GamesRepository,
    private val repository: Repository
) : SuggestedGames {
    override fun getSuggestedGames(): List<LobbyGameInfo> {
        // A disabled flag and a missing category both yield an empty list, never null.
        return if (repository.featureConfig.isSuggestedGamesEnabled) {
            val category = gamesRepository.getCategory(SuggestedGames.CATEGORY_ID)
            if (category != null) {
                gamesRepository.getLobbyGames(category).map {
                    // Each game becomes a new LobbyGameInfo built from it, and only that new
                    // object is marked as suggested.
                    LobbyGameInfo(it).apply {
                        isSuggestedGame = true
                    }
                }
            } else emptyList()
        } else emptyList()
    }

    override fun getMergedGamesList(recentlyPlayedGames: List<LobbyGameInfo>?): List<LobbyGameInfo> {
        val games = mutableListOf<LobbyGameInfo>()
        // if recent games list is empty - do not add suggested games
        if (recentlyPlayedGames != null && recentlyPlayedGames.isNotEmpty()) {
            games.addAll(recentlyPlayedGames)
            val suggestedGames = getSuggestedGames()
            for (game in suggestedGames) {
                // Ids are checked only against recent games and ignore case, so recent [A] with
                // suggested [a, B] gives [A, B].
                if (!presentInList(recentlyPlayedGames, game)) {
                    games.add(game)
                }
            }
        }
        return games
    }

    private fun presentInList(list: List<LobbyGameInfo>, game: LobbyGameInfo): Boolean {
        return list.find { game.id.equals(it.id, ignoreCase = true) } != null
    }

}
