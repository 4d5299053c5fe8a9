/*
 * Holds the games catalogue built from a GameContentConfig and serves views of it through
 * ContentFilter, while favourites, recently played games and bets per line are passed through to a
 * GamesDatabase. setGameContentConfig rebuilds the game maps and the category index, then calls
 * fillLobbyGamesInfo to derive lobby lists and maps with CDN icon paths. The query methods only
 * read these cached fields. Most of them dereference those fields with !!, so a config must be set
 * before they are called. Once a built-in config is stored, it is merged into every config set
 * afterwards.
 */
package com.bralevo.middle.data.games

import android.text.TextUtils

import com.bralevo.game.GameWrapperFactory
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.GameContentConfig
import com.bralevo.middle.model.config.filters.FilterData
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.favorites.FavoriteAction
import com.bralevo.middle.model.favorites.GameRecord
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class GamesRepositoryImpl(private val repository: Repository, private val contentFilter: ContentFilter, private val multiDomain: MultiDomain) : GamesRepository {
    /**
     * gamesMap holds only the games named in gamesNames when that list is non-empty. fullGamesMap
     * always holds every game in the config, keyed by id.
     */
    private var gamesMap: Map<String, GameInfo>? = null
    private var fullGamesMap: Map<String, GameInfo>? = null
    /**
     * Order follows gamesNames when it is non-empty. Otherwise it follows the config's games
     * order, keeping only supported games.
     */
    private var lobbyGamesList: List<LobbyGameInfo>? = null
    private var lobbyGamesMap: Map<String, LobbyGameInfo>? = null
    private var fullLobbyGamesMap: Map<String, LobbyGameInfo>? = null
    private var categories: MutableMap<String, Category>? = null
    private var gameContentConfig: GameContentConfig? = null
    /**
     * When set, this config is merged into each config passed to setGameContentConfig.
     */
    private var builtInGameContentConfig: GameContentConfig? = null
    private var assetsCdn: String? = null
    private val gamesDatabase = GamesDatabase()
    /**
     * When true and no assetsCdn is given, lobby icon paths use the environment's games CDN.
     */
    private var isUseDefaultCdn = true

    override val favoritesCount: Int
        get() = gamesDatabase.favoritesCount

    override fun setGameContentConfig(gameContentConfig: GameContentConfig) {
        setGameContentConfig(gameContentConfig, null)
    }

    /**
     * The assetsCdn is stored so that setBuiltInGameContentConfig can rebuild with the same CDN.
     * The passed config itself is mutated by merge and by the category and integration updates
     * below.
     */
    override fun setGameContentConfig(gameContentConfig: GameContentConfig, assetsCdn: String?) {
        this.gameContentConfig = gameContentConfig
        this.assetsCdn = assetsCdn
        val builtInGameContentConfig = this.builtInGameContentConfig
        if (builtInGameContentConfig != null) {
            // The merge happens before any map is built, so every cached map and lobby list
            // reflects the merged content.
            gameContentConfig.merge(builtInGameContentConfig)
        }
        var newGamesMap: MutableMap<String, GameInfo>
        var newFullGamesMap: MutableMap<String, GameInfo>
        // For example, with gamesNames [a, c] and games a, b, c, gamesMap gets a and c, while
        // fullGamesMap gets a, b and c. A name for which getGame returns null is skipped.
        if (gameContentConfig.gamesNames.isNotEmpty()) {
            newGamesMap = HashMap(gameContentConfig.games.size)
            val notOrdered: MutableList<String> = ArrayList()
            for (name in gameContentConfig.gamesNames) {
                val info = gameContentConfig.getGame(name) ?: continue
                newGamesMap[name] = info
            }
            newFullGamesMap = HashMap(gameContentConfig.games.size)
            for (info in gameContentConfig.games) {
                newFullGamesMap[info.id] = info
            }
        } else {
            // Without gamesNames, both maps contain every game by id.
            newGamesMap = HashMap(gameContentConfig.games.size)
            newFullGamesMap = HashMap(gameContentConfig.games.size)
            for (game in gameContentConfig.games) {
                newGamesMap[game.id] = game
            }
            newFullGamesMap.putAll(newGamesMap)
        }
        gamesMap = newGamesMap
        fullGamesMap = newFullGamesMap
        // The map is replaced rather than cleared, so categories from a previous config do not
        // survive.
        categories = HashMap()
        val categories = gameContentConfig.categories
        if (categories != null) {
            for (category in categories) {
                this.categories!![category.id] = category
                // Each category id is recorded on every game it lists, but only for games present
                // in gamesMap. Listed ids that are missing from gamesMap are ignored.
                for (gameId in category.games) {
                    if (newGamesMap.containsKey(gameId)) {
                        val game = newGamesMap[gameId]
                        game?.addCategory(category.id)
                    }
                }
            }
        }
        // Runs last because it reads the gameContentConfig field assigned above.
        fillLobbyGamesInfo(assetsCdn)
    }

    /**
     * The config is stored first and then used to rebuild all cached data, keeping the last
     * assetsCdn.
     */
    override fun setBuiltInGameContentConfig(builtInGameContentConfig: GameContentConfig) {
        this.builtInGameContentConfig = builtInGameContentConfig
        setGameContentConfig(builtInGameContentConfig, assetsCdn)
    }

    /**
     * Copies the first OpenedCategorySection in the repository content under a new category id and
     * inserts the copy at that section's position. It returns without change when the content or
     * its sections are missing.
     */
    private fun addNewBuiltInCategorySection(categoryId: String) {
        var section: OpenedCategorySection? = null
        if (repository.content == null || repository.content.getSections() == null) {
            return
        }
        val sections = repository.content.sectionsObject!!
        var i = 0
        // i counts the sections before the first OpenedCategorySection. For example, if that
        // section sits at index 2, the copy is put at index 2. If there is none, section stays
        // null and nothing is inserted.
        for (baseSection in sections.orderedContent) {
            if (baseSection is OpenedCategorySection) {
                section = baseSection.copyWithNewCategoryId(categoryId)
                break
            }
            i++
        }
        if (section != null) {
            sections.putOrdered(section.categoryId, section, i)
        }
    }

    private val gamesAssetsCdn: String
        /**
         * TextUtils.isEmpty treats both null and "" as empty, so in either case gamesCdnPath is
         * used instead of gamesAssetsCdnPath.
         */
        private get() = if (TextUtils.isEmpty(repository.licenseeEnvironmentConfig.gamesAssetsCdnPath)) repository.licenseeEnvironmentConfig.gamesCdnPath else repository.licenseeEnvironmentConfig.gamesAssetsCdnPath

    private fun fillLobbyGamesInfo(assetsCdn: String?) {
        var newLobbyGamesList: MutableList<LobbyGameInfo> = ArrayList()
        var newLobbyGamesMap: MutableMap<String, LobbyGameInfo> = LinkedHashMap()
        var newFullLobbyGamesMap: MutableMap<String, LobbyGameInfo> = LinkedHashMap()
        // For example, with assetsCdn null and isUseDefaultCdn true, the base becomes the
        // environment path, processed by multiDomain, plus "/".
        val cdn = (if (TextUtils.isEmpty(assetsCdn) && isUseDefaultCdn) multiDomain.processUrl(gamesAssetsCdn) else assetsCdn) + "/"
        val isIconWithBg = repository.configs.layoutInfo.isGameIconWithBg
        val gameContentConfig = gameContentConfig!!
        for (gameInfo in gameContentConfig.games) {
            // Games without a supported wrapper are not shown in the lobby.
            if (!GameWrapperFactory.hasGameWrapper(gameInfo) || !GameWrapperFactory.getGameWrapper(gameInfo).isGameSupported(gameInfo)) {
                continue
            }
            val id = gameInfo.id
            // With base "C/" and id "abc", this gives "C/abc/loading/abc_loading.png".
            val loadingIcon = cdn + id + "/loading/" + id + "_loading.png"
            var gameType = ""
            val categories = gameContentConfig.categories
            if (categories != null) {
                // The first category listing the game determines the type, and the search stops
                // there.
                for (category in categories) {
                    if (category.games.contains(id)) {
                        gameType = category.name
                        break
                    }
                }
            }
            // integrationType is filled only when absent, from the settings for the game's
            // technology. This mutates the shared GameInfo.
            if (gameInfo.integrationType == null) {
                val gameTechnology = gameInfo.gameTechnology
                if (gameTechnology != null) {
                    val wrapper = gameContentConfig.gameTechnologiesSettings[gameTechnology]
                    if (wrapper != null) {
                        val setting = wrapper.setting
                        if (setting != null) {
                            gameInfo.integrationType = setting.integrationType
                        }
                    }
                }
            }
            if (gameType.isBlank()) {
                gameInfo.gameType
            }
            // The lobby name is the game id, and the icon URL is just the CDN base.
            val lobbyGame = LobbyGameInfo.Builder(gameInfo)
                .setName(id)
                .setDescription(com.bralevo.unified.commons.game.GameInfo.get().getGameDescription(id))
                .setIconUrl(cdn)
                .setLoadingIcon(loadingIcon)
                .setIconWithBg(isIconWithBg)
                .setPlayIconBottomRight(repository.configs.layoutInfo.isPlayIconBottomRight)
                .build()
            // All three collections use lobbyGame.id as the key. The LinkedHashMaps keep config
            // order at this point.
            newLobbyGamesList.add(lobbyGame)
            newLobbyGamesMap[lobbyGame.id] = lobbyGame
            newFullLobbyGamesMap[lobbyGame.id] = lobbyGame
        }
        // Icon names are derived from the id, so category "slots" gets icon "slots" and background
        // "bg_slots". This is reapplied on every rebuild.
        gameContentConfig?.categories?.forEach { category ->
            category.icon = category.id
            category.backgroundIcon = "bg_${category.id}"
        }
        // With gamesNames, the list and lobbyGamesMap are narrowed to named supported games in
        // name order, and the full map keeps all supported games. Names of unsupported games are
        // skipped because they never entered newLobbyGamesMap.
        if (gameContentConfig!!.gamesNames.isNotEmpty()) {
            newLobbyGamesList = ArrayList(gameContentConfig.gamesNames.size)
            val fullLobbyGamesList = ArrayList<LobbyGameInfo>(gameContentConfig.games.size)
            for (name in gameContentConfig.gamesNames) {
                val namedLobbyGame = newLobbyGamesMap[name] ?: continue
                newLobbyGamesList.add(namedLobbyGame)
            }
            for (gameInfo in gameContentConfig.games) {
                val fullLobbyGame = newLobbyGamesMap[gameInfo.id] ?: continue
                fullLobbyGamesList.add(fullLobbyGame)
            }
            // These are plain HashMaps, so iteration order no longer follows the config. This
            // affects the order of values read by getLobbyGames(skipContentFilter).
            newLobbyGamesMap = HashMap()
            for (lobbyGame in newLobbyGamesList) {
                newLobbyGamesMap[lobbyGame.id] = lobbyGame
            }
            newFullLobbyGamesMap = HashMap()
            for (fullLobbyGame in fullLobbyGamesList) {
                newFullLobbyGamesMap[fullLobbyGame.id] = fullLobbyGame
            }
        }
        lobbyGamesList = newLobbyGamesList
        lobbyGamesMap = newLobbyGamesMap
        fullLobbyGamesMap = newFullLobbyGamesMap
    }

    /**
     * Keeps the categories whose type equals the argument, then applies the content filter. An
     * empty list is used when the config has no categories.
     */
    override fun getCategories(type: Int): List<Category> {
        return contentFilter.filterItems(gameContentConfig!!.categories ?: emptyList(),
                object : ContentFilter.Predicate<Category> {
                    override fun call(category: Category): Boolean {
                        return category.type == type
                    }
                })
    }

    override fun getCategory(id: String?): Category? {
        // A null or unknown id yields a null map entry, which is handed to the filter as is.
        return contentFilter.filter(categories!![id])
    }

    override val games: List<GameInfo> get() {
        return contentFilter.filterItems(gameContentConfig!!.games)
    }

    override fun getGames(skipContentFilter: Boolean): List<GameInfo> {
        // With skipContentFilter, the config's list is returned directly, without the filter.
        return if (skipContentFilter) gameContentConfig!!.games else games
    }

    override fun getGame(gameId: String, searchFullGameList: Boolean): GameInfo? {
        // The full map also covers games left out of gamesNames, while gamesMap covers only the
        // named ones.
        return if (searchFullGameList) {
            contentFilter.filter(fullGamesMap!![gameId])
        } else {
            contentFilter.filter(gamesMap!![gameId])
        }
    }

    override val lobbyGames: List<LobbyGameInfo> get() {
        return contentFilter.filterItems(lobbyGamesList!!)
    }

    override fun getLobbyGames(filter: GamesRepository.Filter): List<LobbyGameInfo> {
        return contentFilter.filterItems(lobbyGamesList!!, filter)
    }

    /**
     * Keeps the category's own game order and drops ids that getLobbyGame does not return. The
     * content filter is applied to the result.
     */
    override fun getLobbyGames(category: Category): List<LobbyGameInfo> {
        val lobbyGames: MutableList<LobbyGameInfo> = ArrayList()
        for (gameId in category.games) {
            val game = getLobbyGame(gameId)
            if (game != null) {
                lobbyGames.add(game)
            }
        }
        return contentFilter.filterItems(lobbyGames)
    }

    override fun getLobbyGames(skipContentFilter: Boolean): List<LobbyGameInfo> {
        // Values come from fullLobbyGamesMap, with the content filter unless skipContentFilter is
        // set. An empty list is returned before any config has been set.
        val allLobbyGames = fullLobbyGamesMap?.values?.toList() ?: emptyList()
        return if (skipContentFilter) allLobbyGames else contentFilter.filterItems(allLobbyGames)
    }

    override val gameFilters: List<FilterData> get() {
        return gameContentConfig!!.filterData
    }

    override fun getLobbyGame(gameId: String, searchFullGameList: Boolean): LobbyGameInfo? {
        // This mirrors getGame: the full map covers all supported games, and lobbyGamesMap covers
        // only the named ones when gamesNames is set.
        return if (searchFullGameList) {
            contentFilter.filter(fullLobbyGamesMap!![gameId])
        } else {
            contentFilter.filter(lobbyGamesMap!![gameId])
        }
    }

    /**
     * This call and the favourite, recently played and bets-per-line members below hand their work
     * to gamesDatabase, returning its Rx types unchanged.
     */
    override fun addFavoriteAction(gameId: String, isFavorite: Boolean): Observable<FavoriteAction> {
        return gamesDatabase.addFavoriteAction(gameId, isFavorite)
    }

    override fun removeFavoriteActions(games: List<String>): Completable {
        return gamesDatabase.removeFavoriteActions(games)
    }

    override val favorites: Observable<List<GameRecord>> get() {
        return gamesDatabase.getFavorites()
    }

    override fun mergeWithFavoritesFromServer(games: List<String>): Completable {
        return gamesDatabase.mergeWithFavoritesFromServer(games)
    }

    override fun isFavorite(gameId: String): Boolean {
        return gamesDatabase.isFavorite(gameId)
    }

    override val favoriteActions: Observable<FavoriteAction> get() {
        return gamesDatabase.getFavoriteActions()
    }

    override val recentlyPlayed: Single<List<GameRecord>> get() {
        return gamesDatabase.getRecentlyPlayed()
    }

    override fun saveLastPlayedDate(gameInfo: GameInfo, time: Long): Completable {
        return gamesDatabase.saveLastPlayedDate(gameInfo, time)
    }

    override fun removeLastPlayedDate(gameInfo: GameInfo): Completable {
        return gamesDatabase.removeLastPlayedDate(gameInfo)
    }

    override fun getBetsPerLine(gameId: String): Single<LongArray> {
        return gamesDatabase.getBetsPerLine(gameId)
    }

    override fun saveBetsPerLine(gameId: String, betsPerLine: LongArray): Completable {
        return gamesDatabase.saveBetsPerLine(gameId, betsPerLine)
    }

    /**
     * Takes effect only at the next rebuild, because the CDN base is computed inside
     * fillLobbyGamesInfo.
     */
    override fun setUseDefaultCdn(isUseDefaultCdn: Boolean) {
        this.isUseDefaultCdn = isUseDefaultCdn
    }

    /**
     * When categories exist, this returns the name of the first category listing the game. Failing
     * that, it returns the raw gameType or "", because return exits the whole function. I18N
     * localization is applied only when there is no config or the categories are null or empty.
     */
    override fun getLocalizedGameType(lobbyGameInfo: LobbyGameInfo): String {
        return gameContentConfig?.categories?.takeIf { it.isNotEmpty() }?.let { categories ->
            for (category in categories) {
                if (category.games.contains(lobbyGameInfo.id)) {
                    return@let category.name
                }
            }
            return lobbyGameInfo.gameType ?: ""
        } ?: lobbyGameInfo.gameType?.let { I18N.get().getGameType(it) } ?: ""
    }

    /**
     * The lookup tries the lobbyGamesMap key first, then the first list entry whose externalGameId
     * matches. If neither matches, the input comes back unchanged, so an unknown "x" returns "x".
     */
    override fun getImsGameId(externalId: String): String {
        return (lobbyGamesMap?.get(externalId)?.id ?: lobbyGamesList?.find { it.externalGameId == externalId }?.id) ?: externalId
    }
}
