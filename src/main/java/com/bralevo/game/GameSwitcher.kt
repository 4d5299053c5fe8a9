package com.bralevo.game

import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import rx.Single

/**
 * Tracks the running game and the other open games the user can step back to or forward to.
 */
interface GameSwitcher {
    /**
     * Null when no game is running; both getters then emit null.
     */
    var currentGameInfo: LobbyGameInfo?

    /**
     * Get previous open game info
     */
    fun getPrevious(): Single<LobbyGameInfo?>

    /**
     * Get next open game info
     */
    fun getNext(): Single<LobbyGameInfo?>

    /**
     * Initialize current game info
     */
    fun onGameStart(gameInfo: GameInfo)

    /**
     * Reset current game info
     */
    fun onGameClose(gameId: String)

    /**
     * Update current game info and next/prev games
     */
    fun onGameSwitch(gameInfo: GameInfo)
}
