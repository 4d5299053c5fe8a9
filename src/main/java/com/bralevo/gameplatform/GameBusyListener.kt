/*
 * Flushes the lobby's queued toaster and popup messages once the game UI reports that it is not
 * busy. onResume subscribes to the game context's notBusy stream and onPause cancels that
 * subscription, so the two calls must come in pairs around the visible lifecycle. The stored
 * Subscription is the state they share. gameBusy exposes the same raw stream without the
 * main-thread and deduplication steps.
 */
package com.bralevo.gameplatform

import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

internal class GameBusyListener(lobby: Lobby, primaryComponentProvider: ComponentProvider) {
    private var busySubscription: Subscription? = null
    private val toasterMessageManager = lobby.toasterMessageManager
    private val popupMessageManager = lobby.popupMessageManager
    private val gameContext: GameContext = primaryComponentProvider.gameContext

    fun onResume() {
        subscribeToBusyEvents()
    }

    fun onPause() {
        unsubscribeFromBusyEvents()
    }

    private fun subscribeToBusyEvents() {
        // Values are handed to the main thread, and repeats are dropped before delivery, so true,
        // true, false, true flushes messages twice.
        busySubscription = gameContext.gameUiState.notBusyObservable
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .onBackpressureBuffer()
            .subscribe(object : Action1<Any> {
                override fun call(value: Any) {
                    // The untyped Action1 casts each value to Boolean, so a non-Boolean emission
                    // would throw ClassCastException.
                    call(value as Boolean)
                }

                fun call(notBusy: Boolean) {
                    onGameIsNotBusy(notBusy)
                }
            })
    }
    val gameBusy: Observable<Boolean>
        get() = gameContext.gameUiState.notBusyObservable

    private fun unsubscribeFromBusyEvents() {
        // The null and isUnsubscribed checks let onPause run safely before any onResume or twice
        // in a row.
        if (busySubscription != null && !busySubscription!!.isUnsubscribed) {
            busySubscription!!.unsubscribe()
        }
    }

    private fun onGameIsNotBusy(isNotBusy: Boolean) {
        // A false emission does nothing; pending messages are only processed when the game becomes
        // not busy.
        if (isNotBusy) {
            // The !! operators throw NullPointerException if the lobby supplied no message
            // manager.
            toasterMessageManager!!.processPendingMessages()
            popupMessageManager!!.processPendingMessages()
        }
    }
}
