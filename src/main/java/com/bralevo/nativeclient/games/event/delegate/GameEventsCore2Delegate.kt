/*
 * Fires uicore events onto the game's event bus, making sure delivery happens on the GL thread.
 */
package com.bralevo.nativeclient.games.event.delegate

import com.bralevo.ngm.uicore.events.Event
import com.bralevo.ngm.uicore.project.Events
import playn.core.PlayN

@Deprecated("")
class GameEventsCore2Delegate : IGameEventsDelegate <Event> {

    override fun fireEvent(event: Event) {
        // Without a platform the event is only logged to standard error by class name and then
        // dropped.
        if (PlayN.platform() == null) {
            System.err.println("Firing event to game but platform is null: " + event.javaClass.simpleName)
            return
        }

        // Already on the GL thread: fire directly, otherwise post to it
        if (Thread.currentThread().name.contains("GLThread")) {
            fireEventToBus(event)
            return
        }
        // Queues delivery through PlayN.invokeLater instead of firing from the calling thread.
        PlayN.invokeLater { fireEventToBus(event) }
    }

    private fun fireEventToBus(event: Event) {
        // If no event bus exists yet the event is silently dropped.
        if (Events.getEventBus() != null) {
            Events.fire(event)
        }
    }

}
