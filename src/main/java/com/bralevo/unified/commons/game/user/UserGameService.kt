/*
 * Declares user game-session operations: ending one or all window sessions, fetching broken-game
 * info as RxJava 2 Singles, optionally forcing a refresh, and a real-mode flag that can be read,
 * set and observed.
 */
package com.bralevo.unified.commons.game.user

import com.bralevo.middle.userservice.BrokenGamesInfo

import io.reactivex.Observable
import io.reactivex.Single

interface UserGameService {
    fun killAllWindowSessions()

    fun getBrokenGames(): Single<BrokenGamesInfo>

    fun getBrokenGames(forceUpdate: Boolean): Single<BrokenGamesInfo>

    fun killWindowSession(gameId: String)

    var isRealMode: Boolean

    fun gameModeObservable(): Observable<Boolean>

    fun getFilteredBrokenGames(brokenGamesInfo: BrokenGamesInfo): BrokenGamesInfo
}
