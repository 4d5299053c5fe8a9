/*
 * Holds per-activity game state and publishes the loading and busy flags to reactive subscribers.
 * Busy changes go to an RxJava 1 BehaviorSubject, which is also bridged to RxJava 2. Loading
 * changes go to an RxJava 2 subject as the inverted "loaded" value. currentGame and the messenger
 * provider are lateinit, so they must be set before currentGameCode or gameMessengerProvider is
 * read.
 */
package com.bralevo.gameplatform.context

import android.app.Activity

import com.bralevo.gameplatform.PlatformGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge

import rx.Observable
import rx.subjects.BehaviorSubject

class GameContext(val gameActivity: Activity) : IGameBusyInterface {

    private val busySubject = BehaviorSubject.create<Boolean>()
    private val gameLoadedSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    lateinit var currentGame: PlatformGameInfo
    var isAutoPlay: Boolean = false
    // start conditions
    var isLoading: Boolean = true
        set(value) {
            field = value
            // The value is inverted, so setting isLoading to false emits true. The initial true is
            // never emitted, so subscribers get nothing until the first assignment.
            gameLoadedSubject.onNext(!field)
        }
    // waiting cancel limit confirmation
    var isWaitingLimits: Boolean = false
    // busy state
    override var isBusy: Boolean = false
        set(value) {
            field = value
            busySubject.onNext(field)
        }

    init {
        // publish the initial busy state
        isBusy = false
    }

    val busyObservable: Observable<Boolean> get() = busySubject
    override val busyObservableRx2: io.reactivex.Observable<Boolean> get() = RxBridge.create(busySubject)

    override val currentGameCode: String
        get() = currentGame.gameCode

    override fun gameLoadedObservable(): io.reactivex.Observable<Boolean> = gameLoadedSubject

    // various ui state
    val gameUiState: GameUiState = GameUiState.newInstance()

    lateinit var gameMessengerProvider: IGameMessengerProvider
        private set

    var freezeBalanceState: FreezeBalanceState = FreezeBalanceState.NOT_AVAILABLE
        private set

    fun init(gameMessengerProvider: IGameMessengerProvider) {
        this.gameMessengerProvider = gameMessengerProvider
    }

    fun setFreezeBalanceState(balanceFreezed: Boolean) {
        // Once this is set, the state never returns to NOT_AVAILABLE.
        freezeBalanceState =
            if (balanceFreezed)
                FreezeBalanceState.FREEZE
            else
                FreezeBalanceState.UNFREEZE
    }

    enum class FreezeBalanceState {
        NOT_AVAILABLE,
        FREEZE,
        UNFREEZE
    }
}
