/*
 * Declares how multiple games are tracked: open and close events by game id, the list of lobby
 * games, and an RxJava 1 Observable of whether multi-game play has started.
 */
package com.bralevo.unified.commons.game.multiple

import com.bralevo.unified.commons.model.LobbyGameInfo

import rx.Observable

interface MultipleGamesManager {
    fun onGameOpened(gameId: String)

    fun onGameClosed(gameId: String)

    val availableGames: List<LobbyGameInfo>

    fun isMultiGameSupported(gameId: String?): Boolean

    fun isMultiGameStarted(): Observable<Boolean>

    fun onMultipleGamesActivityStarted()
}
