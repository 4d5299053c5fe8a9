/*
 * Declares the lobby-facing game contract: setup through init with the middle layer and lobby,
 * plus catalog, favorites, download, launch and switching operations. Download progress, state
 * changes, finished downloads and download errors are published as RxJava streams. Sizes, line
 * counts and bets come back as Singles. Nested types support these calls: a progress event that
 * works out its own percentage, exceptions that carry the affected GameInfo, and a helper that
 * builds analytics parameter maps.
 */
package com.bralevo.game

import android.app.Activity
import android.text.TextUtils

import com.bralevo.game.download.GameState
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.Category
import com.bralevo.middle.recentlyplayed.RecentlyPlayed
import com.bralevo.middle.search.Search
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException
import java.util.HashMap

interface GameLayer {
    fun init(middleLayer: MiddleLayer, lobby: Lobby)
    var isInitialized: Boolean

    val gameManagement: GameManagement
    val search: Search
    val gameSwitcher: GameSwitcher
    val gameDownloadedObservable: Observable<LobbyGameInfo>
    val gameDownloadErrorsObservable: Observable<Throwable>
    val favorites: Observable<List<LobbyGameInfo>>
    fun unpackPreDownloadedGames(): Completable

    fun getLobbyGames(category: Category): List<LobbyGameInfo>
    fun getCategory(id: String?): Category?

    fun updateGames(@GameEngine.Type engine: Int)

    /**
     * This overload takes an explicit list of games, while the other overload takes only the
     * engine type.
     */
    fun updateGames(@GameEngine.Type engine: Int, gamesToUpdate: List<GameInfo>)
    fun addFavorite(gameInfo: GameInfo)
    fun removeFavorite(gameInfo: GameInfo)
    fun isFavorite(gameInfo: GameInfo): Boolean
    fun downloadGamesFromPreviousBuilds()
    fun removeUnnecessaryGames()
    fun startGame(activity: Activity, launchGameParams: LaunchGameParams)
    fun switchGame(activity: Activity, launchGameParams: LaunchGameParams)
    fun getGameState(gameInfo: GameInfo): GameState
    fun downloadGame(gameInfo: GameInfo)
    fun downloadGame(gameInfo: GameInfo, skipWifiCheck: Boolean)
    fun updateGame(gameInfo: GameInfo, skipWifiCheck: Boolean)
    fun pauseDownload(gameInfo: GameInfo)
    fun cancelDownload(gameInfo: GameInfo)
    /**
     * Consumers receive ProgressEvent values, whose equality looks only at game id and whole
     * percentage, so equality-based filtering drops repeated percentages.
     */
    fun getGameDownloadProgressObservable(gameInfo: GameInfo): Observable<GameLayer.ProgressEvent>
    fun getGameSize(gameInfo: GameInfo): Single<Long>
    fun getDownloadedGameSize(gameInfo: GameInfo): Single<Long>
    fun getGameLines(gameInfo: GameInfo): Single<Int>
    fun isDemoModeSupported(gameInfo: GameInfo): Boolean
    fun isDemoModeLoggedInSupported(gameInfo: GameInfo): Boolean
    fun isQuickSwitchSupported(gameInfo: GameInfo): Boolean
    fun getFormattedBetsPerLine(gameInfo: GameInfo): Single<String>
    fun getGameBetsPerLine(gameInfo: GameInfo): Single<LongArray>

    fun getGameDownloadingProgress(gameInfo: GameInfo): Int
    val gameStateObservable: Observable<GameLayer.StateChangedEvent>
    fun getSimpleGameJackpotObservable(gameInfo: GameInfo): Observable<String>
    fun removeGame(gameInfo: GameInfo)
    fun getGameInstallationDate(game: LobbyGameInfo): Long
    fun isGameInForeground(gameCode: String?): Boolean
    val multipleGamesManager: MultipleGamesManager
    val recentlyPlayed: RecentlyPlayed
    fun hasTranslation(language: String): Single<Boolean>
    fun hasTranslation(gameInfo: GameInfo, language: String): Single<Boolean>

    object StateChangedEvent

    /**
     * The constructor parameters only feed init, which passes them to update. For 750 of 1000
     * bytes the percentage is 100*750/1000 = 75, and integer division turns 999 of 1000 into 99.
     */
    class ProgressEvent(gameId: String, downloaded: Long, total: Long) {
        var gameId: String = gameId
        /**
         * This value is derived and is recomputed only inside update. Assigning downloaded or
         * total directly leaves it unchanged.
         */
        var percentageProgress = 0
        var downloaded: Long = 0
        var total: Long = 0

        fun update(gameId: String, downloaded: Long, total: Long) {
            this.gameId = gameId
            this.downloaded = downloaded
            this.total = total
            // The zero-total guard avoids division by zero. The product 100*downloaded is computed
            // as a Long before the Int conversion.
            percentageProgress = if (total == 0L) 0 else (100 * downloaded / total).toInt()
        }

        override fun hashCode(): Int {
            return gameId.hashCode() * percentageProgress
        }

        override fun equals(other: Any?): Boolean {
            if (other !is ProgressEvent) {
                return false
            }
            // Byte counts are ignored and the id is compared case-insensitively. For example,
            // "abc" at 40% equals "ABC" at 40% even when their downloaded totals differ.
            return gameId.equals(other.gameId, true)
                    && percentageProgress == other.percentageProgress
        }

        /**
         * This block must stay below the property declarations. Initializers run in order, so if
         * it were placed above them, the later initializers would reset downloaded and total to 0
         * after update had set them.
         */
        init {
            update(gameId, downloaded, total)
        }
    }

    /**
     * Each subclass supplies the GameInfo of the game whose download was refused, so handlers can
     * tell which game failed.
     */
    abstract class DownloadGameException : Exception {
        constructor(message: String) : super(message)
        constructor() : super()

        abstract var gameInfo: GameInfo
    }

    /**
     * The subclasses call the no-argument constructor, so their message is null.
     */
    class OnlyWifiException(override var gameInfo: GameInfo) : DownloadGameException()
    class NoInternetException(override var gameInfo: GameInfo) : DownloadGameException()
    class GameLimitReachedException(override var gameInfo: GameInfo) : DownloadGameException()
    /**
     * This is an IOException rather than a DownloadGameException, so it carries no GameInfo. Its
     * message is the fixed constant below.
     */
    class NotEnoughSpaceException : IOException(TEXT_NOT_ENOUGH_SPACE)

    object Helper {
        /**
         * The keys are wrapped in braces. Each entry is added only when its value passes its
         * check, so for example analyticsParams(gameSource = "lobby") returns only
         * {"{game_source}" = "lobby"}.
         */
        fun analyticsParams(
            source: String = "",
            gameSource: String,
            quickSwitchDirection: String? = null
        ): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            // TextUtils.isEmpty rejects only an empty string, so a whitespace-only source is kept.
            // Blank gameSource and quickSwitchDirection values are dropped.
            if (!TextUtils.isEmpty(source)) {
                map["{source}"] = source
            }
            if (gameSource.isNotBlank()) {
                map["{game_source}"] = gameSource
            }
            if (quickSwitchDirection != null && quickSwitchDirection.isNotBlank()) {
                map["{quickSwitchDirection}"] = quickSwitchDirection
            }
            return map
        }
    }

    companion object {
        const val TEXT_NOT_ENOUGH_SPACE = "not enough space"
    }
}
