package com.bralevo.gameplatform.context

import rx.Observable
import rx.functions.Func2
import rx.subjects.BehaviorSubject

/**
 * Class to host all the ui feature visibility values
 */
class GameUiState private constructor() {

    companion object {
        fun newInstance(): GameUiState {
            return GameUiState()
        }
    }

    /**
     * Only the main menu flags feed these subjects; the regulation button flags are never
     * published.
     */
    private val visibilitySubject = BehaviorSubject.create<Boolean>()
    private val enabledSubject = BehaviorSubject.create<Boolean>()
    // flag indicates if main menu is visible: true if visible
    var mainMenuVisible: Boolean = false
        private set
    // flag indicates if main menu is enabled: true if clickable
    var mainMenuEnabled: Boolean = false
        private set
    // flag indicates if regulation button is visible: true if visible
    var regulationButtonVisible: Boolean = false
        private set
    // flag indicates if regulation button is enabled: true if clickable
    var regulationButtonEnabled: Boolean = false
        private set

    init {
        // Seeds both subjects with false so combineLatest can emit before any setter is called.
        visibilitySubject.onNext(mainMenuVisible)
        enabledSubject.onNext(mainMenuEnabled)
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    fun mainMenuVisiblity(mainMenuVisible: Boolean): GameUiState {
        this.mainMenuVisible = mainMenuVisible
        visibilitySubject.onNext(this.mainMenuVisible)
        return this
    }

    fun mainMenuEnabled(mainMenuEnabled: Boolean): GameUiState {
        this.mainMenuEnabled = mainMenuEnabled
        enabledSubject.onNext(this.mainMenuEnabled)
        return this
    }

    fun regulationButtonVisibility(regulationButtonVisible: Boolean): GameUiState {
        this.regulationButtonVisible = regulationButtonVisible
        return this
    }

    fun regulationButtonEnabled(regulationButtonEnabled: Boolean): GameUiState {
        this.regulationButtonEnabled = regulationButtonEnabled
        return this
    }

    /**
     * The game counts as not busy only when the main menu is both visible and enabled.
     */
    fun isGameNotBusy(): Boolean = mainMenuVisible && mainMenuEnabled

    /**
     * Each read builds a new combined stream; it emits true only when the latest visibility and
     * enabled values are both true.
     */
    val notBusyObservable: Observable<Boolean>
        get() = Observable.combineLatest(visibilitySubject, enabledSubject, Func2 { visible, enabled ->
            visible && enabled
        })
}
