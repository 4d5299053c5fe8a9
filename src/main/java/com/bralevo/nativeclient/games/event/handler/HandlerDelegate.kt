/*
 * Declares how typed callbacks are attached to game events. Each add method takes a
 * HandlerCallback parameterized by the adapter type that handleEvent receives. Only the
 * scene-visibility method returns a HandlerRegistration. The other add methods return nothing, so
 * callers have no handle through which to detach those callbacks.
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

interface HandlerDelegate {

    /**
     * Single-method listener. T is the adapter type that an implementation builds from the
     * underlying event before it calls handleEvent.
     */
    interface HandlerCallback<T> {
        fun handleEvent(event: T)
    }

    fun addResizeCallback(callback: HandlerCallback<ResizeScreenEventAdapter>)

    fun addLoadingResourceCallback(callback: HandlerCallback<LoadingResourceEventAdapter>)

    fun addReSpinCallback(callback: HandlerCallback<ReSpinEventAdapter>)

    fun addMoreFreeSpinsCallback(callback: HandlerCallback<MoreFreeSpinsEventAdapter>)

    fun addFreeSpinsCallback(callback: HandlerCallback<FreeSpinsEventAdapter>)

    fun addBonusCallback(callback: HandlerCallback<BonusEventAdapter>)

    fun addBetLimitTooLowCallback(callback: HandlerCallback<BetLimitTooLowEventAdapter>)

    fun addBetLimitExceededCallback(callback: HandlerCallback<BetLimitExceededEventAdapter>)

    fun addBetMaxCallback(callback: HandlerCallback<BetMaxEventAdapter>)

    fun addGameSceneVisibleEventCallback(callback: HandlerCallback<GameSceneVisibleEventAdapter>): HandlerRegistration

    /**
     * Asks the implementation to change its event wiring for the given core version.
     * Implementations may ignore versions they do not handle.
     */
    fun switchToCore(version: CoreVersion)
}
