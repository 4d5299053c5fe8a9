/*
 * Implements the lobby contract by delegation: categories come from the repository's in-game lobby
 * config, and games per category come from gamesRepository.
 */
package com.bralevo.middle.ingamelobby

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.model.Category
import com.bralevo.unified.commons.model.LobbyGameInfo

class InGameLobbyImpl(
    private val repository: Repository,
    private val gamesRepository: GamesRepository
) : InGameLobby {

    override fun getCategories(): List<Category> {
        // A null config throws IllegalStateException instead of yielding an empty list.
        return repository.inGameLobbyConfig?.categories
            ?: throw IllegalStateException("inGameLobbyConfig is missed")
    }

    override fun gamesForCategory(category: Category): List<LobbyGameInfo> {
        return gamesRepository.getLobbyGames(category)
    }
}
