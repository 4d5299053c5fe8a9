/*
 * Declares the games data API: content config and CDN choice, game and lobby lookups, categories
 * and filters, and persisted per-game state. Config and lookups return plain values, while
 * favorites, recently played and bets per line return RxJava types, with favorites split between
 * records held locally and actions not yet synced.
 */
package com.bralevo.middle.data.games

import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.GameContentConfig
import com.bralevo.middle.model.config.filters.FilterData
import com.bralevo.middle.model.favorites.FavoriteAction
import com.bralevo.middle.model.favorites.GameRecord
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface GamesRepository {
    fun setBuiltInGameContentConfig(gameContentConfig: GameContentConfig)
    fun setGameContentConfig(gameContentConfig: GameContentConfig)
    /**
     * The second overload also takes an optional assets CDN value next to the config.
     */
    fun setGameContentConfig(gameContentConfig: GameContentConfig, assetsCdn: String?)

    fun setUseDefaultCdn(isUseDefaultCdn: Boolean)

    val games: List<GameInfo>

    fun getLobbyGames(skipContentFilter: Boolean): List<LobbyGameInfo>

    val lobbyGames: List<LobbyGameInfo>

    fun getLobbyGames(category: Category): List<LobbyGameInfo>

    /**
     * Accepts any Filter, the nested predicate type over LobbyGameInfo.
     */
    fun getLobbyGames(filter: GamesRepository.Filter): List<LobbyGameInfo>

    fun getGames(skipContentFilter: Boolean): List<GameInfo>

    fun getImsGameId(externalId: String): String
    /**
     * searchFullGameList defaults to false for both lookups; either returns null when nothing
     * matches.
     */
    fun getLobbyGame(gameId: String, searchFullGameList: Boolean = false): LobbyGameInfo?
    fun getGame(gameId: String, searchFullGameList: Boolean = false): GameInfo?

    fun getLocalizedGameType(lobbyGameInfo: LobbyGameInfo): String?

    fun getBetsPerLine(gameId: String): Single<LongArray>
    /**
     * Pairs with getBetsPerLine, which reads the array back for the same game id.
     */
    fun saveBetsPerLine(gameId: String, betsPerLine: LongArray): Completable

    fun getCategories(type: Int): List<Category>
    fun getCategory(id: String?): Category?

    val gameFilters: List<FilterData>

    // FAVORITES
    val favoritesCount: Int
    /**
     * Emits the recorded action, which stays pending until removeFavoriteActions deletes it.
     */
    fun addFavoriteAction(gameId: String, isFavorite: Boolean): Observable<FavoriteAction>
    fun removeFavoriteActions(games: List<String>): Completable

    // Favorites from the local database, not from the server
    val favorites: Observable<List<GameRecord>>
    /**
     * Merges the server's list of favorite game ids into the local favorites.
     */
    fun mergeWithFavoritesFromServer(games: List<String>): Completable

    // Newly added favorites or newly removed favorites
    val favoriteActions: Observable<FavoriteAction>
    fun isFavorite(gameId: String): Boolean
    val recentlyPlayed: Single<List<GameRecord>>
    fun saveLastPlayedDate(gameInfo: GameInfo, time: Long): Completable
    fun removeLastPlayedDate(gameInfo: GameInfo): Completable

    /**
     * Predicate type taken by the getLobbyGames(filter) overload.
     */
    interface Filter : ContentFilter.Predicate<LobbyGameInfo>
}
