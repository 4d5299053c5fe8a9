/*
 * Connects the event bus to HandlerDelegate callbacks by registering bus handlers that turn bus
 * events into adapter objects. Most callbacks go through addSimpleConvertCallback, which builds a
 * fresh adapter by reflection, so none of the event's fields reach the callback. Loading progress
 * passes on its percent, and scene visibility passes only SHOW states. Several adapters listen to
 * two event classes from separate packages, so either class triggers the same callback. Only the
 * scene-visible registration is handed back, so it is the only one a caller can remove.
 */
package com.bralevo.gameplatform.core.events.handler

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
import com.bralevo.nativeclient.games.event.handler.HandlerRegistration
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent
import com.bralevo.ngm.games.common.slot.events.BonusEvent
import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent
import com.bralevo.ngm.games.common.slot.events.ReSpinEvent
import com.bralevo.ngm.uicore.events.Event
import com.bralevo.ngm.uicore.events.common.ProgressEvent
import com.bralevo.ngm.uicore.events.stage.SceneEvent
import com.bralevo.ngm.uicore.project.Events
import com.bralevo.utils.concurrent.Handler

class HandlerDelegateCore20 : HandlerDelegate {

    override fun addLoadingResourceCallback(callback: HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter>) {
        // Precondition: Events.getEventBus() must return a bus when this is called, because it is
        // dereferenced without a null check. The handler stays attached to that bus instance.
        Events.getEventBus().addHandler<ProgressEvent>(ProgressEvent::class.java, object : Handler<ProgressEvent> {
            override fun handle(event: ProgressEvent) {
                // toInt drops any fractional part, so a percent of 42.9 reaches the callback as
                // 42.
                val percent = event.percent.toInt()
                val adapter = LoadingResourceEventAdapter(percent)
                callback.handleEvent(adapter)
            }
        })
    }

    /**
     * Registers nothing, so a resize callback passed here is never called by this delegate.
     */
    override fun addResizeCallback(callback: HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter>) {}

    override fun addReSpinCallback(callback: HandlerDelegate.HandlerCallback<ReSpinEventAdapter>) {
        this.addSimpleConvertCallback(ReSpinEvent::class.java, ReSpinEventAdapter::class.java, callback)
    }

    override fun addMoreFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<MoreFreeSpinsEventAdapter>) {
        this.addSimpleConvertCallback(MoreFreeSpinsEvent::class.java, MoreFreeSpinsEventAdapter::class.java, callback)
        // A second handler for the same-named event from the common4 package feeds the same
        // callback. If both classes were fired for one occurrence, the callback would run twice.
        this.addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.MoreFreeSpinsEvent::class.java, MoreFreeSpinsEventAdapter::class.java, callback)
    }

    override fun addFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<FreeSpinsEventAdapter>) {
        this.addSimpleConvertCallback(FreeSpinsEvent::class.java, FreeSpinsEventAdapter::class.java, callback)
    }

    override fun addBonusCallback(callback: HandlerDelegate.HandlerCallback<BonusEventAdapter>) {
        this.addSimpleConvertCallback(BonusEvent::class.java, BonusEventAdapter::class.java, callback)
    }

    override fun addBetLimitTooLowCallback(callback: HandlerDelegate.HandlerCallback<BetLimitTooLowEventAdapter>) {
        this.addSimpleConvertCallback(BetLimitTooLowEvent::class.java, BetLimitTooLowEventAdapter::class.java, callback)
        this.addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent::class.java, BetLimitTooLowEventAdapter::class.java, callback)
    }

    override fun addBetLimitExceededCallback(callback: HandlerDelegate.HandlerCallback<BetLimitExceededEventAdapter>) {
        this.addSimpleConvertCallback(BetLimitExceededEvent::class.java, BetLimitExceededEventAdapter::class.java, callback)
        this.addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent::class.java, BetLimitExceededEventAdapter::class.java, callback)

    }

    override fun addBetMaxCallback(callback: HandlerDelegate.HandlerCallback<BetMaxEventAdapter>) {
        this.addSimpleConvertCallback(BetMaxEvent::class.java, BetMaxEventAdapter::class.java, callback)
        this.addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetMaxEvent::class.java, BetMaxEventAdapter::class.java, callback)
    }

    /**
     * Other SceneEvent states, such as a hide, are ignored. The returned registration wraps the
     * bus registration, so callers can detach the handler without touching the bus.
     */
    override fun addGameSceneVisibleEventCallback(callback: HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter>): HandlerRegistration {
        val sceneEventHandlerRegistration = Events.getEventBus().addHandler(SceneEvent::class.java, object : Handler<SceneEvent> {
            override fun handle(event: SceneEvent) {
                if (event.state == SceneEvent.State.SHOW) {
                    val adapter = GameSceneVisibleEventAdapter()
                    callback.handleEvent(adapter)
                }
            }

        })
        return object : HandlerRegistration {
            override fun removeHandler() {
                sceneEventHandlerRegistration.removeHandler()
            }
        }

    }

    /**
     * Does nothing, so handlers that are already registered stay attached to the current bus.
     */
    override fun switchToCore(version: CoreVersion) {
    }

    // Each event of the given class is answered with a fresh instance of the adapter class
    private fun <E : Event, A> addSimpleConvertCallback(eventClazz: Class<E>, adapterClass:  Class<A>, callback: HandlerDelegate.HandlerCallback<A>) {
        // Each call adds a new bus handler. Registering the same callback twice makes it run twice
        // per event.
        Events.getEventBus().addHandler<E>(eventClazz, object : Handler<E> {
            override fun handle(event: E) {
                // If the adapter cannot be constructed or the callback throws, the stack trace is
                // printed and the error is not rethrown to the bus.
                try {
                    // newInstance needs an accessible no-argument constructor on adapterClass. The
                    // cast to A is unchecked, but the instance already has that class's type.
                    val adapter = adapterClass.newInstance() as A
                    callback.handleEvent(adapter)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })
    }

}
