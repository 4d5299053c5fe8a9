/*
 * A final press event, and copy keeps the pointer, position, button and pressure and returns a
 * PressEvent, so callers need no cast.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class PressEvent extends PointerActionEvent {
    public PressEvent(Object source, double time, Pointer pointer, float x, float y, int button, float pressure) {
        super(source, time, pointer, x, y, button, pressure);
    }

    public PressEvent copy(Object source, double time) {
        return new PressEvent(source, time, pointer(), x(), y(), mouseButton(), touchPressure());
    }
}
