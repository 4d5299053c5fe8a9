/*
 * Contract for the host that launches and tracks games. It receives load, busy-state and autoplay
 * events per game id, routes to the lobby, login or game advisor, and reports how many games are
 * open.
 */
package com.bralevo.unified.commons.game

import com.bralevo.unified.commons.GamesLobbyInterface

interface GameWrapper {
    fun launchGame(params: LaunchGameParams)

    /**
     * Called when a game has been successfully loaded.
     */
    fun onGameLoaded(id: Int)

    var lobby: GamesLobbyInterface

    fun onChangeLeftRightHand(isLeftHanded: Boolean)

    fun goToLobby()
    fun goToLobbyMainScreen()

    fun showLogin()
    fun switchFromFunToReal()
    fun onGameStateChanged(id: Int, isBusy: Boolean)
    fun onAutoPlayStarted()
    fun onAutoPlayStopped()

    fun finishGame(id: Int)

    /** @return number of currently opened games
     */
    val numberOfOpenedGames: Int

    fun openGameAdvisor(currentGameId: String, closeOnReturn: Boolean)

    fun canShowRegulationClock(isRealMode: Boolean): Boolean
}
