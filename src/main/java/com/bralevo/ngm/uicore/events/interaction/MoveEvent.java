/*
 * A final pointer-move event whose copy keeps the pointer and position and is typed as MoveEvent.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class MoveEvent
        extends InteractionEvent {
    public MoveEvent(Object source, double time, Pointer pointer, float x, float y) {
        super(source, time, pointer, x, y);
    }

    public MoveEvent copy(Object source, double time) {
        return new MoveEvent(source, time, pointer(), x(), y());
    }
}
