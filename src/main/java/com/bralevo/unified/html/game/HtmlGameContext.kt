/*
 * Reports an HTML game's busy flag, loaded flag and code to the platform, reading them from two
 * subjects seeded with false and a code string that its holder sets.
 */
package com.bralevo.unified.html.game

import com.bralevo.gameplatform.context.IGameBusyInterface

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Definition of game environment for HTML games
 */
class HtmlGameContext : IGameBusyInterface {

    var busySubject: Subject<Boolean> = BehaviorSubject.createDefault(false)
    var gameLoaded: Subject<Boolean> = BehaviorSubject.createDefault(false)
    var gameCode: String = ""


    override val busyObservableRx2: Observable<Boolean>
        get() = busySubject

    override fun gameLoadedObservable(): Observable<Boolean> {
        return gameLoaded.hide()
    }

    override val currentGameCode: String
        get() = gameCode

    /**
     * Because busySubject starts as a BehaviorSubject seeded with false, blockingFirst returns its
     * latest value at once.
     */
    override val isBusy: Boolean
        get() = busySubject.blockingFirst()
}
