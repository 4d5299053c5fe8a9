/*
 * Declares the storage and download-management contract for games: listing downloaded and ready
 * games, Wi-Fi-only and game-limit settings, auto-removal settings, space figures, and removal of
 * games. Each property delegates to the matching abstract getter or setter, so subclasses
 * implement only the functions. The JvmName annotations rename the property accessors so their JVM
 * signatures do not clash with the abstract getX and setX functions of the same name.
 */
package com.bralevo.game

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Completable
import io.reactivex.Single

abstract class GameManagement {

    // Property forms of the getters below, for callers that read them so
    val totalSpace: Long @JvmName("totalSpaceProperty") get() = getTotalSpace()
    val usedSpace: Long @JvmName("usedSpaceProperty") get() = getUsedSpace()
    val freeSpace: Long @JvmName("freeSpaceProperty") get() = getFreeSpace()
    val downloadedGames: List<LobbyGameInfo> @JvmName("downloadedGamesProperty") get() = getDownloadedGames()
    /**
     * Each read calls getDownloadedGamesSize again, because a property with no backing field
     * caches nothing.
     */
    val downloadedGamesSize: Single<Long> @JvmName("downloadedGamesSizeProperty") get() = getDownloadedGamesSize()
    /**
     * The property has no backing field, so writing to it calls setAutoRemovingStatus and reading
     * it calls getAutoRemovingStatus.
     */
    var autoRemovingStatus: Boolean
        @JvmName("autoRemovingStatusProperty") get() = getAutoRemovingStatus()
        @JvmName("setAutoRemovingStatusProperty") set(value) = setAutoRemovingStatus(value)
    /**
     * This works the same way, routing through setAutoRemovingPeriod and getAutoRemovingPeriod.
     */
    var autoRemovingPeriod: Int
        @JvmName("autoRemovingPeriodProperty") get() = getAutoRemovingPeriod()
        @JvmName("setAutoRemovingPeriodProperty") set(value) = setAutoRemovingPeriod(value)

    abstract fun getDownloadedGames(): List<LobbyGameInfo>
    abstract fun getReadyToPlayGames(): List<LobbyGameInfo>
    abstract fun getGamesByFilter(filter: GamesRepository.Filter): List<LobbyGameInfo>
    abstract fun getMinLimit(): Int
    abstract fun getMaxLimit(): Int
    abstract fun onWifiOnly(): Boolean
    abstract fun setWifiOnly(wifiOnly: Boolean)
    abstract fun getGameLimit(): Int
    abstract fun setGameLimit(gameLimit: Int)
    abstract fun getAutoRemovingStatus(): Boolean
    abstract fun setAutoRemovingStatus(autoRemovingStatus: Boolean)
    abstract fun setAutoRemovingPeriod(period: Int)
    abstract fun getAutoRemovingPeriod(): Int
    abstract fun checkGameLimit(): Boolean
    abstract fun checkWifiOnly(): Boolean
    abstract fun getTotalSpace(): Long
    abstract fun getFreeSpace(): Long
    abstract fun getUsedSpace(): Long
    abstract fun getDownloadedGamesSize(): Single<Long>
    abstract fun getSelectedGamesSize(games: List<GameInfo>): Single<Long>
    /**
     * The result is a Single list of LobbyGameInfo, the same element type that removeGames
     * accepts.
     */
    abstract fun observeSuggestedForRemovingGames(): Single<List<LobbyGameInfo>>
    abstract fun removeGames(games: List<LobbyGameInfo>): Completable
}
