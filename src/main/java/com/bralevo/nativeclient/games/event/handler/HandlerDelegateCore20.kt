/*
 * Implements the delegate on top of the global event bus returned by Events.getEventBus(). Each
 * add method registers one or more bus handlers that turn a bus event into an adapter object and
 * pass it to the caller's callback. Most event kinds go through addSimpleConvertCallback, which
 * only creates an empty adapter by reflection, so no event data reaches the callback. Loading
 * progress is the exception: its adapter carries the percent. Several kinds are subscribed twice,
 * once for the common slot event class and once for its common4 counterpart, so either class
 * triggers the same callback. Only the scene-visibility registration can be undone.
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

@Deprecated("")
@Suppress("UNCHECKED_CAST")
class HandlerDelegateCore20 : HandlerDelegate {

    override fun addResizeCallback(callback: HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter>) {
        // not supported
    }

    override fun addLoadingResourceCallback(callback: HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter>) {
        // The registration returned by addHandler is discarded, so this callback cannot be removed
        // through this class.
        Events.getEventBus().addHandler(ProgressEvent::class.java, object : Handler<ProgressEvent> {
            override fun handle(event: ProgressEvent) {
                // If percent is a floating-point value, toInt truncates it; for example, 99.9
                // becomes 99.
                val i: Int = event.percent.toInt()
                val adapter = LoadingResourceEventAdapter(i)
                callback.handleEvent(adapter)
            }
        })
    }

    override fun addReSpinCallback(callback: HandlerDelegate.HandlerCallback<ReSpinEventAdapter>) {
        addSimpleConvertCallback(ReSpinEvent::class.java, ReSpinEventAdapter::class.java, callback)
    }

    override fun addMoreFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<MoreFreeSpinsEventAdapter>) {
        addSimpleConvertCallback(MoreFreeSpinsEvent::class.java, MoreFreeSpinsEventAdapter::class.java, callback)
        // The common4 event class is subscribed as well, so the callback fires for either class.
        // If both classes are posted for one occurrence, the callback fires twice.
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.MoreFreeSpinsEvent::class.java, MoreFreeSpinsEventAdapter::class.java, callback)
    }

    override fun addFreeSpinsCallback(callback: HandlerDelegate.HandlerCallback<FreeSpinsEventAdapter>) {
        addSimpleConvertCallback(FreeSpinsEvent::class.java, FreeSpinsEventAdapter::class.java, callback)
    }

    override fun addBonusCallback(callback: HandlerDelegate.HandlerCallback<BonusEventAdapter>) {
        addSimpleConvertCallback(BonusEvent::class.java, BonusEventAdapter::class.java, callback)
    }

    override fun addBetLimitTooLowCallback(callback: HandlerDelegate.HandlerCallback<BetLimitTooLowEventAdapter>) {
        addSimpleConvertCallback(BetLimitTooLowEvent::class.java, BetLimitTooLowEventAdapter::class.java, callback)
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent::class.java, BetLimitTooLowEventAdapter::class.java, callback)
    }

    override fun addBetLimitExceededCallback(callback: HandlerDelegate.HandlerCallback<BetLimitExceededEventAdapter>) {
        addSimpleConvertCallback(BetLimitExceededEvent::class.java, BetLimitExceededEventAdapter::class.java, callback)
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent::class.java, BetLimitExceededEventAdapter::class.java, callback)
    }

    override fun addBetMaxCallback(callback: HandlerDelegate.HandlerCallback<BetMaxEventAdapter>) {
        addSimpleConvertCallback(BetMaxEvent::class.java, BetMaxEventAdapter::class.java, callback)
        addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetMaxEvent::class.java, BetMaxEventAdapter::class.java, callback)
    }

    override fun addGameSceneVisibleEventCallback(callback: HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter>): HandlerRegistration {
        // The bus registration is kept here so that the returned wrapper can detach this handler
        // later.
        val registration = Events.getEventBus().addHandler(
            SceneEvent::class.java,
            object : Handler<SceneEvent> {
                override fun handle(event: SceneEvent) {
                    // Only the SHOW state reaches the callback; events in any other scene state
                    // are dropped.
                    if (event.state == SceneEvent.State.SHOW) {
                        val adapter = GameSceneVisibleEventAdapter()
                        callback.handleEvent(adapter)
                    }
                }
            }
        )
        // Wraps the bus registration in this package's HandlerRegistration type, so callers never
        // touch the bus type. removeHandler simply forwards to the bus registration.
        return object : HandlerRegistration {
            override fun removeHandler() {
                registration.removeHandler()
            }
        }
    }

    override fun switchToCore(version: CoreVersion) {
        // not supported
    }

    /**
     * Registers a bus handler for eventClazz. On each event, the handler builds a new adapter
     * through the no-argument constructor of adapterClass and hands it to callback; the event
     * itself is ignored. adapterClass must have an accessible no-argument constructor, otherwise
     * newInstance throws.
     */
    private fun <E : Event, A> addSimpleConvertCallback(
        eventClazz: Class<E>,
        adapterClass: Class<A>,
        callback: HandlerDelegate.HandlerCallback<A>
    ) {
        // The handler is typed on E?, so a null event is accepted; it goes unused either way.
        Events.getEventBus().addHandler(eventClazz, object : Handler<E?> {
            override fun handle(event: E?) {
                // Any Throwable from creating the adapter or from the callback is caught and
                // printed. It does not propagate into the bus's dispatch.
                try {
                    callback.handleEvent(adapterClass.newInstance())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })
    }
}
