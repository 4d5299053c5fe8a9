package com.bralevo.game

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Downloaded game storage settings: game count limit, Wi-Fi-only downloads, automatic removal, and
 * space figures.
 */
interface GameManagement {
    fun getDownloadedGames(): List<LobbyGameInfo>
    fun getReadyToPlayGames(): List<LobbyGameInfo>
    fun getGamesByFilter(filter: GamesRepository.Filter): List<LobbyGameInfo>
    fun getMinLimit(): Int
    fun getMaxLimit(): Int
    fun onWifiOnly(): Boolean
    fun setWifiOnly(wifiOnly: Boolean)
    fun getGameLimit(): Int
    fun setGameLimit(gameLimit: Int)
    fun getAutoRemovingStatus(): Boolean
    fun setAutoRemovingStatus(autoRemovingStatus: Boolean)
    fun setAutoRemovingPeriod(period: Int)
    fun getAutoRemovingPeriod(): Int
    /**
     * Tells whether the game count limit allows another download, backing
     * GameLimitReachedException.
     */
    fun checkGameLimit(): Boolean
    /**
     * Tells whether the Wi-Fi-only setting blocks a download, backing OnlyWifiException.
     */
    fun checkWifiOnly(): Boolean
    fun getTotalSpace(): Long
    fun getFreeSpace(): Long
    fun getUsedSpace(): Long
    fun getDownloadedGamesSize(): Single<Long>
    fun getSelectedGamesSize(games: List<GameInfo>): Single<Long>
    fun observeSuggestedForRemovingGames(): Single<List<LobbyGameInfo>>
    fun removeGames(games: List<LobbyGameInfo>): Completable
}
