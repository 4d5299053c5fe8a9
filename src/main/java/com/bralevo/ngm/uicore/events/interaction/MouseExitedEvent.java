/*
 * A final mouse event for the pointer exiting, and copy keeps this class, the pointer and the
 * position.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class MouseExitedEvent extends MouseEvent {
    public MouseExitedEvent(Object source, double time, Pointer pointer, float x, float y) {
        super(source, time, pointer, x, y);
    }

    public InteractionEvent copy(Object source, double time) {
        return new MouseExitedEvent(source, time, pointer(), x(), y());
    }
}
