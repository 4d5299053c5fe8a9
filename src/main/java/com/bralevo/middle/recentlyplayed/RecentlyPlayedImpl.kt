/*
 * Maps stored game records with last-played times to lobby games. A cached copy of the records is
 * loaded at construction and replaced after each save or removal, and getRecentlyPlayedList reads
 * only that cache. The Single-returning getters query the repository again on each subscription.
 * Records whose game is not in the lobby, or whose last-played time is 0, are dropped. Each lobby
 * game that is kept takes its lastPlayedDate from its record.
 */
package com.bralevo.middle.recentlyplayed

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.model.favorites.GameRecord
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Date

class RecentlyPlayedImpl(private val gamesRepository: GamesRepository): RecentlyPlayed{
    /**
     * Filled only by the repository subscriptions below, so it may still be empty until the first
     * load has emitted.
     */
    private var recentlyPlayedCached: List<GameRecord> = mutableListOf()

    init {
        refreshCachedGamesList()
    }

    /**
     * take keeps the first limit records after filtering, in the repository's order. For example,
     * a limit of 3 on five valid records yields three, and a limit of 0 yields an empty list.
     */
    override fun getRecentlyPlayed(limit: Int): Single<List<LobbyGameInfo>> {
        return getRecentlyPlayedInfo()
            .take(limit.toLong())
            .toList()

    }

    override fun getAllRecentlyPlayed(): Single<List<LobbyGameInfo>>{
        return getRecentlyPlayedInfo().toList()
    }


    override fun getRecentlyPlayedList(): List<LobbyGameInfo> {
        val list = ArrayList<LobbyGameInfo>()
        recentlyPlayedCached.forEach {
            val lobbyGameInfo = if (it.lastPlayedDate == 0L) null
                else it.gameId?.let { it1 -> gamesRepository.getLobbyGame(it1) }
            lobbyGameInfo?.let { list.add(it) }
        }
        return list
    }

    override fun saveLastPlayedDate(gameInfo: GameInfo, date: Date) {
        // The lobby game is updated in memory before the repository write, so lobby views see the
        // new time while the cache refresh is still pending.
        gamesRepository.getLobbyGame(gameInfo.id)?.lastPlayedDate = date.time
        gamesRepository.saveLastPlayedDate(gameInfo, date.time)
            .andThen(Single.defer {
                gamesRepository.recentlyPlayed
            }).subscribe { list ->
                recentlyPlayedCached = list
            }
    }

    override fun refreshCachedGamesList() {
        // Besides refilling the cache, this chain copies each record's last-played time onto its
        // lobby game. The mapped values themselves are thrown away by the empty subscribe.
        gamesRepository.recentlyPlayed
                .flatMapObservable { list ->
                    recentlyPlayedCached = list
                    Observable.fromIterable(list)
                }
                .filter { gameRecord ->
                    gameRecord.gameId?.let {
                        gamesRepository.getLobbyGame(it)
                    } != null
                }
                .filter { gameRecord ->
                    gameRecord.lastPlayedDate != 0L
                }
                .map {gameRecord ->
                    val lobbyGameInfo = gameRecord.gameId?.let { gamesRepository.getLobbyGame(it) }
                    lobbyGameInfo?.lastPlayedDate = gameRecord.lastPlayedDate
                    lobbyGameInfo
                }
                .subscribe()
    }

    override fun removeRecords(gameInfo: GameInfo) {
        // Nothing is removed when the game is not found in the lobby.
        gamesRepository.getLobbyGame(gameInfo.id)?.let{
            gamesRepository.removeLastPlayedDate(gameInfo)
                .andThen(Single.defer {
                    gamesRepository.recentlyPlayed
                }).subscribe { list ->
                    recentlyPlayedCached = list
                }
        }
    }

    private fun getRecentlyPlayedInfo(): Observable<LobbyGameInfo> {
        return gamesRepository.recentlyPlayed.toObservable()
            .flatMap { list -> Observable.fromIterable(list) }
            .filter { gameRecord ->  gameRecord.gameId?.let {
                gamesRepository.getLobbyGame(it)
            } != null }
            .filter { gameRecord -> gameRecord.lastPlayedDate != 0L }
            .map { gameRecord ->
                val lobbyGameInfo = gameRecord.gameId?.let {
                    gamesRepository.getLobbyGame(it) }
                lobbyGameInfo?.lastPlayedDate = gameRecord.lastPlayedDate
                lobbyGameInfo!!
            }
    }
}
