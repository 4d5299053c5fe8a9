/*
 * Forwards every callback registration to an inner HandlerDelegate that can be swapped per core
 * version. Each add call goes straight to whichever delegate is current, and switchToCore replaces
 * that delegate with a fresh HandlerDelegateCore20. Callbacks added before a switch were given to
 * the replaced instance, and this class does not hand them on to the new one, so registration
 * should follow switchToCore.
 */
package com.bralevo.gameplatform.core.events

import com.bralevo.gameplatform.core.events.handler.HandlerDelegateCore20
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
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate.HandlerCallback
import com.bralevo.nativeclient.games.event.handler.HandlerRegistration

class GameHandlers : HandlerDelegate {

    /**
     * This is the current target of all registrations. It starts as a HandlerDelegateCore20, so
     * callbacks can be added even if switchToCore is never called.
     */
    private var handlerDelegate: HandlerDelegate = HandlerDelegateCore20()

    override fun addResizeCallback(callback: HandlerCallback<ResizeScreenEventAdapter>) {
        handlerDelegate.addResizeCallback(callback)
    }

    override fun addLoadingResourceCallback(callback: HandlerCallback<LoadingResourceEventAdapter>) {
        handlerDelegate.addLoadingResourceCallback(callback)
    }

    override fun addReSpinCallback(callback: HandlerCallback<ReSpinEventAdapter>) {
        handlerDelegate.addReSpinCallback(callback)
    }

    override fun addMoreFreeSpinsCallback(callback: HandlerCallback<MoreFreeSpinsEventAdapter>) {
        handlerDelegate.addMoreFreeSpinsCallback(callback)
    }

    override fun addFreeSpinsCallback(callback: HandlerCallback<FreeSpinsEventAdapter>) {
        handlerDelegate.addFreeSpinsCallback(callback)
    }

    override fun addBonusCallback(callback: HandlerCallback<BonusEventAdapter>) {
        handlerDelegate.addBonusCallback(callback)
    }

    override fun addBetLimitTooLowCallback(callback: HandlerCallback<BetLimitTooLowEventAdapter>) {
        handlerDelegate.addBetLimitTooLowCallback(callback)
    }

    override fun addBetLimitExceededCallback(callback: HandlerCallback<BetLimitExceededEventAdapter>) {
        handlerDelegate.addBetLimitExceededCallback(callback)
    }

    override fun addBetMaxCallback(callback: HandlerCallback<BetMaxEventAdapter>) {
        handlerDelegate.addBetMaxCallback(callback)
    }

    /**
     * This is the only registration here that returns a HandlerRegistration, and it is the
     * delegate's own result passed back unchanged.
     */
    override fun addGameSceneVisibleEventCallback(callback: HandlerCallback<GameSceneVisibleEventAdapter>): HandlerRegistration {
      return  handlerDelegate.addGameSceneVisibleEventCallback(callback)
    }

    /**
     * Both listed versions build a new HandlerDelegateCore20 instead of keeping the current one.
     * Even switching to the version already in use leaves the active delegate without the
     * callbacks registered earlier through this class.
     */
    override fun switchToCore(version: CoreVersion) {
        when (version) {
            CoreVersion.CORE20_COMMONS32,
            CoreVersion.CORE20_COMMONS40 ->
                handlerDelegate =
                    HandlerDelegateCore20()
        }
    }
}
