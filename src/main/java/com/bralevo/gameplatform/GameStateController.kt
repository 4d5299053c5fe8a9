/*
 * Declares access to the current game, its code, a loading stream and state clearing.
 */
package com.bralevo.gameplatform

import rx.Observable

interface GameStateController {
    val gameLoadingObservable: Observable<Int>
    fun clearGameState(switchCore: Boolean, logout: Boolean, shouldStayAlive: Boolean)
    val currentGame: PlatformGameInfo
    val currentGameCode: String
}
