/*
 * Ties the window session manager's pending bonus messages to the activity lifecycle and the
 * game's busy state. onResume registers for bus events, starts a busy-flag stream and resumes the
 * manager when idle; onPause undoes each step, so calls must pair. Scene changes, limit dialogs
 * and busy-flag changes then trigger resume or flushing, always posted through the handler.
 */
package com.bralevo.gameplatform.regulations.feature.bonus

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.context.GameContext
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.regulation.LimitDialogShowEvent
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.utils.Logger
import de.greenrobot.event.EventBus
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2

/**
 * Helper for bonus messages.
 */
class BonusMessageHelper(
        private val activity: FragmentActivity,
        private val windowSessionManager: IWindowSessionManager,
        componentProvider: ComponentProvider): IWindowSessionManager.BonusListener {

    private val gameContext: GameContext = componentProvider.gameContext
    private val eventBus: EventBus = componentProvider.eventBus
    /**
     * Uses the Looper of the constructing thread; every manager call below is queued on it rather
     * than run inline.
     */
    private val handler: Handler = Handler()

    /**
     * Kept so onPause can cancel the stream that onResume starts.
     */
    private var busySubscription: Subscription? = null
    override fun skipBonusMessage(): Boolean = false

    fun onResume() {
        eventBus.register(this)

        subscribeToBusyEvents()

        if (canShowBonusMessage(false)) {
            resumeWindowSessionManager()
        }
    }

    fun onPause() {
        unsubscribeFromBusyEvents()
        pauseWindowSessionManager()

        eventBus.unregister(this)
    }

    override fun canShowBonusMessage(canShowInGameBusyState: Boolean): Boolean {
        Logger.d("Bonus Message Helper:", "isBusy:" + gameContext.isBusy)
        Logger.d("Bonus Message Helper:", "isNotBusy:" + gameContext.gameUiState.isGameNotBusy())
        Logger.d("Bonus Message Helper:", "isLoading:" + gameContext.isLoading)
        Logger.d("Bonus Message Helper:", "isLoading with flag:" + (!gameContext.isLoading || canShowInGameBusyState))
        // && binds tighter than ||, so passing true always returns true; with false, e.g. isBusy
        // false and UI not busy but still loading, the result is false.
        return gameContext.isBusy == false && gameContext.gameUiState.isGameNotBusy() && !gameContext.isLoading || canShowInGameBusyState
    }

    @SuppressWarnings("unused")
    fun onEvent(event: GameSceneChangedEvent) {
        if (canShowBonusMessage(false)) {
            resumeWindowSessionManager()
        }
    }

    @SuppressWarnings("unused")
    fun onEvent(event: LimitDialogShowEvent) {
        handler.post {
            windowSessionManager.showPendingMessages()
        }
    }

    private fun resumeWindowSessionManager() {
        handler.post { windowSessionManager.onResume(activity) }
    }

    private fun pauseWindowSessionManager() {
        handler.post { windowSessionManager.onPause() }
    }

    private fun subscribeToBusyEvents() {
        // combineLatest waits for both observables to emit once; distinctUntilChanged then passes
        // only real switches of the idle value.
        busySubscription = Observable.combineLatest(gameContext.gameUiState.notBusyObservable,
                gameContext.busyObservable,
                Func2<Boolean, Boolean, Boolean>({ isNotBusy, isBusy -> isNotBusy && !isBusy }))
                .observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().onBackpressureBuffer()
                .subscribe({ isNotBusy -> updateWindowSessionManagerState(isNotBusy) })
    }

    private fun updateWindowSessionManagerState(isNotBusy: Boolean) {
        // The idle value is not read: every switch, to busy or to idle, posts a flush.
        handler.post(windowSessionManager::showPendingMessages)
    }

    private fun unsubscribeFromBusyEvents() {
        val subscription = busySubscription
        // The field is left set after unsubscribing; the next onResume overwrites it.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
