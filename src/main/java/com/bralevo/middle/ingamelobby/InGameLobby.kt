/*
 * Contract for reading in-game lobby categories and the games listed under each.
 */
package com.bralevo.middle.ingamelobby

import com.bralevo.middle.model.Category
import com.bralevo.unified.commons.model.LobbyGameInfo

interface InGameLobby {

    fun getCategories(): List<Category>

    fun gamesForCategory(category: Category): List<LobbyGameInfo>

}
