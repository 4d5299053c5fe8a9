/*
 * Read-only view of the game's busy state, load completion and current game code.
 */
package com.bralevo.gameplatform.context

interface IGameBusyInterface {
    val isBusy: Boolean
    val busyObservableRx2: io.reactivex.Observable<Boolean>
    fun gameLoadedObservable(): io.reactivex.Observable<Boolean>
    val currentGameCode: String
}
