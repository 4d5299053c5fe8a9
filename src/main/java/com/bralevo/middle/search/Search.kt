/*
 * Contract for game search: filtering lobby games by a query and keeping a history of searched
 * games.
 */
package com.bralevo.middle.search

import com.bralevo.unified.commons.model.LobbyGameInfo
import rx.Single

interface Search {
    fun filterGames(query: String?): Single<List<LobbyGameInfo>>
    fun getSearchHistory(): Single<List<LobbyGameInfo>>
    fun saveToSearchHistory(gameInfo: LobbyGameInfo)
}
