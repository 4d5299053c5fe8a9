/*
 * Contract for reading and updating the recently played games, either in full, capped at a limit,
 * or as a synchronous snapshot.
 */
package com.bralevo.middle.recentlyplayed

import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Single

import java.util.Date

interface RecentlyPlayed {
    companion object {
        const val CATEGORY_ID = "recently_played"
    }

    fun getRecentlyPlayed(limit: Int): Single<List<LobbyGameInfo>>
    fun getAllRecentlyPlayed(): Single<List<LobbyGameInfo>>
    fun getRecentlyPlayedList(): List<LobbyGameInfo>
    fun saveLastPlayedDate(gameInfo: GameInfo, date: Date)
    fun refreshCachedGamesList()
    fun removeRecords(gameInfo: GameInfo)
}
