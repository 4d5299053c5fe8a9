/*
 * One-shot handler bound to one widget: the constructor registers on the widget, and the first
 * event removes that registration before calling the subclass's handle. removeHandler can also
 * drop it before any event arrives.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

/**
 * Event handler which unregisters itself during handling.
 *
 */
public abstract class DisposableWidgetHandler<T extends Event> implements Handler<T>, HandlerRegistration {
    private HandlerRegistration reg;

    public DisposableWidgetHandler(Widget widget, Class<T> eventType) {
        reg = widget.addEventHandler(eventType, new Handler<T>() {
            @Override
            public void handle(T event) {
                // Unregistering first means the subclass sees at most one event from this widget,
                // even if handle triggers the same event type again.
                removeHandler();
                DisposableWidgetHandler.this.handle(event);
            }
        });
    }

    @Override
    public void removeHandler() {
        reg.removeHandler();
    }
}
