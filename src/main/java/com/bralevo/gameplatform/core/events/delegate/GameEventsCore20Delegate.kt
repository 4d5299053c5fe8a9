/*
 * Delivers game events to the event bus on the thread whose name contains "GLThread". fireEvent
 * writes a stderr message and drops the event when PlayN has no platform. Otherwise it fires the
 * event at once on that thread, or queues it with PlayN.invokeLater from any other thread.
 */
package com.bralevo.gameplatform.core.events.delegate

import com.bralevo.nativeclient.games.event.delegate.IGameEventsDelegate
import com.bralevo.ngm.uicore.events.Event
import com.bralevo.ngm.uicore.project.Events

import playn.core.PlayN

class GameEventsCore20Delegate : IGameEventsDelegate<Event> {

    override fun fireEvent(event: Event) {
        if (PlayN.platform() == null) {
            System.err.println("Firing event to game but platform is null: ${event.javaClass.simpleName}")
            return
        }
        val thread = Thread.currentThread()
        val name = thread.name
        // Events are fired directly on the GL thread, otherwise posted to it
        if (name.contains("GLThread")) {
            fireEventToBus(event)
        } else {
            PlayN.invokeLater { fireEventToBus(event) }
        }
    }

    private fun fireEventToBus(event: Event) {
        val bus = Events.getEventBus()
        // When no bus exists yet, the event is silently dropped, including events queued earlier
        // through invokeLater.
        if (bus != null) {
            Events.fire(event)
        }
    }

}
