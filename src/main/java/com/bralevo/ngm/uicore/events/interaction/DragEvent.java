/*
 * An interaction event that adds a movement delta to the pointer position, and copy rebuilds it
 * with a new source and time but the same pointer, position and delta.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class DragEvent extends InteractionEvent {
    private IPoint2D delta;

    public DragEvent(Object source, double time, Pointer pointer, float x, float y, float dx, float dy) {
        super(source, time, pointer, x, y);
        // The delta is kept as its own point, so dx and dy read its x and y.
        delta = new Point2D(dx, dy);
    }

    public InteractionEvent copy(Object source, double time) {
        return new DragEvent(source, time, pointer(), x(), y(), dx(), dy());
    }

    /**
     * @return X delta relative to last drag event
     */
    public float dx() {
        return delta.x();
    }

    /**
     * @return Y delta relative to last drag event
     */
    public float dy() {
        return delta.y();
    }

    /**
     * The inherited toString puts this text after the time field.
     */
    public String toStringParams() {
        return "delta=" + delta;
    }
}
