package com.bralevo.gameplatform

import rx.Completable

/**
 * Interface to wrap specific gamecore fragment.
 */
interface GameFragmentWrapper {
    /**
     * Called when an automatic spin sequence begins, paired with onAutoSpinStopped.
     */
    fun onAutoSpinStarted()
    fun onAutoSpinStopped()
    val gameLoadedCompletable: Completable
}
