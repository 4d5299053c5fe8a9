/*
 * A mouse interaction event whose copy keeps its class, and it can be turned into entered or
 * exited variants.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class MouseEvent
        extends InteractionEvent {
    public MouseEvent(Object source, double time, Pointer pointer, float x, float y) {
        super(source, time, pointer, x, y);
    }

    public InteractionEvent copy(Object source, double time) {
        return new MouseEvent(source, time, pointer(), x(), y());
    }

    /**
     * Keeps the source, time, pointer and position and changes only the class, so equals won't
     * match the original.
     */
    public MouseEnteredEvent toEntered() {
        return new MouseEnteredEvent(getSource(), time(), pointer(), x(), y());
    }

    public MouseExitedEvent toExited() {
        return new MouseExitedEvent(getSource(), time(), pointer(), x(), y());
    }
}
