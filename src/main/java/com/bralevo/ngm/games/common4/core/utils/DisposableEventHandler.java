/*
 * One-shot global event handler: the constructor registers with Events, and the first event
 * removes that registration before calling the subclass's handle. removeHandler can also drop it
 * before any event arrives.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

/**
 * Event handler which unregisters itself during handling.
 *
 */
public abstract class DisposableEventHandler<T extends Event> implements Handler<T>, HandlerRegistration {
    private HandlerRegistration reg;

    public DisposableEventHandler(Class<T> eventType) {
        reg = Events.addHandler(eventType, new Handler<T>() {
            @Override
            public void handle(T event) {
                // Unregistering before the subclass code runs means it sees at most one event,
                // even if handle raises the same event type.
                removeHandler();
                DisposableEventHandler.this.handle(event);
            }
        });
    }

    @Override
    public void removeHandler() {
        reg.removeHandler();
    }
}
