/*
 * A final release event, and copy keeps the pointer, position, button and pressure and returns a
 * ReleaseEvent, so callers need no cast.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class ReleaseEvent extends PointerActionEvent {
    public ReleaseEvent(Object source, double time, Pointer pointer, float x, float y, int button, float pressure) {
        super(source, time, pointer, x, y, button, pressure);
    }

    public ReleaseEvent copy(Object source, double time) {
        return new ReleaseEvent(source, time, pointer(), x(), y(), mouseButton(), touchPressure());
    }
}
