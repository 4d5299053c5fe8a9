/*
 * Forwards every callback registration to a replaceable HandlerDelegate, so callers keep one
 * object while the event bus wiring behind it can change. The delegate starts as a
 * HandlerDelegateCore20 and is replaced only through switchToCore. Each add call goes to whichever
 * delegate is current at that moment, so callbacks added before a switch stay with the handlers
 * the earlier delegate put on the bus.
 */
package com.bralevo.nativeclient.games.event.handler

import com.bralevo.nativeclient.context.helper.CoreVersion
import com.bralevo.nativeclient.games.event.adapter.BetLimitExceededEventAdapter
import com.bralevo.nativeclient.games.event.adapter.BetLimitTooLowEventAdapter
import com.bralevo.nativeclient.games.event.adapter.BetMaxEventAdapter
import com.bralevo.nativeclient.games.event.adapter.BonusEventAdapter
import com.bralevo.nativeclient.games.event.adapter.FreeSpinsEventAdapter
import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter
import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter
import com.bralevo.nativeclient.games.event.adapter.MoreFreeSpinsEventAdapter
import com.bralevo.nativeclient.games.event.adapter.ReSpinEventAdapter
import com.bralevo.nativeclient.games.event.adapter.ResizeScreenEventAdapter

@Deprecated("")
class GameHandlers() : HandlerDelegate {

    /**
     * Declared var so switchToCore can replace it. Registrations made through the earlier instance
     * are not carried over to the new one.
     */
    private var handlerDelegate: HandlerDelegate = HandlerDelegateCore20()

    override fun addResizeCallback(callback: HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter>) {
        handlerDelegate.addResizeCallback(callback)
    }

    override fun addLoadingResourceCallback(callback: HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter>) {
        handlerDelegate.addLoadingResourceCallback(callback)
    }

    override fun addReSpinCallback(callback: HandlerDelegate.HandlerCallback<ReSpinEventAdapter>) {
        handlerDelegate.addReSpinCallback(callback)
    }

    override fun addMoreFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<MoreFreeSpinsEventAdapter>) {
        handlerDelegate.addMoreFreeSpinsCallback(callback)
    }

    override fun addFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<FreeSpinsEventAdapter>) {
        handlerDelegate.addFreeSpinsCallback(callback)
    }

    override fun addBonusCallback(callback: HandlerDelegate.HandlerCallback<BonusEventAdapter>) {
        handlerDelegate.addBonusCallback(callback)
    }

    override fun addBetLimitTooLowCallback(callback: HandlerDelegate.HandlerCallback<BetLimitTooLowEventAdapter>) {
        handlerDelegate.addBetLimitTooLowCallback(callback)
    }

    override fun addBetLimitExceededCallback(callback: HandlerDelegate.HandlerCallback<BetLimitExceededEventAdapter>) {
        handlerDelegate.addBetLimitExceededCallback(callback)
    }

    override fun addBetMaxCallback(callback: HandlerDelegate.HandlerCallback<BetMaxEventAdapter>) {
        handlerDelegate.addBetMaxCallback(callback)
    }

    /**
     * Unlike the other add methods, this one returns the delegate's HandlerRegistration, which the
     * caller needs in order to detach the scene-visibility callback later.
     */
    override fun addGameSceneVisibleEventCallback(callback: HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter>): HandlerRegistration {
        return handlerDelegate.addGameSceneVisibleEventCallback(callback)
    }

    /**
     * Both CORE20 variants install a fresh HandlerDelegateCore20 and drop the reference to the
     * previous delegate. Any other version leaves the current delegate in place, so a call with an
     * unlisted version has no effect.
     */
    override fun switchToCore(version: CoreVersion) {
        when (version) {
            CoreVersion.CORE20_COMMONS32,
            CoreVersion.CORE20_COMMONS40 -> {
                handlerDelegate = HandlerDelegateCore20()
            }

            else -> {
            }
        }
    }
}
