/*
 * Base for pointer events that holds the pointer kind, a timestamp and a position, and each
 * subclass rebuilds itself through copy with a new source and time. Equality and hashing use only
 * the class, pointer, point and time, so the source and any subclass fields are ignored. toString
 * builds a common prefix and adds whatever toStringParams a subclass returns.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.reflection.Reflection;

/**
 * Replacement and extension to {@link com.bralevo.ngm.uicore.events.interaction.MouseEvent MouseEvent}.
 */
public abstract class InteractionEvent extends Event {

    private final Pointer pointer;
    private final double time;
    private final IPoint2D point;

    public InteractionEvent(Object source, double time, Pointer pointer, float x, float y) {
        super(source);
        this.pointer = pointer;
        this.time = time;
        // x and y are stored together as one point, and x(), y() and point() read them back from
        // it.
        this.point = new Point2D(x, y);
    }

    public abstract InteractionEvent copy(Object oldSource, double newTime);

    /**
     * Uses the given object as the copy's source and keeps this event's time.
     */
    public InteractionEvent copy(Object oldSource) {
        return copy(oldSource, this.time());
    }

    public Pointer pointer() {
        return pointer;
    }

    public double time() {
        return time;
    }

    public float x() {
        return point.x();
    }

    public float y() {
        return point.y();
    }

    public IPoint2D point() {
        return point;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so a MouseEvent never equals a MouseEnteredEvent that
        // holds the same data.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        InteractionEvent event = (InteractionEvent) o;

        // Pointer is an enum, so comparing references is enough.
        if (this.pointer != event.pointer) {
            return false;
        }
        if (this.point != null ? !this.point.equals(event.point) : event.point != null) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and -0.0 as different from +0.0.
        return Double.compare(event.time, this.time) == 0;
    }

    public int hashCode() {
        long temp = this.time != +0.0 ? Double.doubleToLongBits(this.time) : 0L;
        // Folds the 64-bit pattern into an int by XOR of its upper and lower halves: time 1.0 has
        // bits 0x3FF0000000000000, which gives 0x3FF00000.
        int result = (int) (temp ^ temp >>> 32);
        result = 31 * result + (this.pointer != null ? this.pointer.hashCode() : 0);
        result = 31 * result + (this.point != null ? this.point.hashCode() : 0);
        return result;
    }

    public String toString() {
        String params = toStringParams();
        // An empty params string adds nothing, so the text goes straight from time to source.
        return Reflection.simpleName(getClass()) +
                " [pointer=" + pointer().name() +
                ", point=" + point() +
                ", time=" + time() +
                (params.isEmpty() ? "" : ", " + params) +
                ", source=" + getSource() + "]";
    }

    /**
     * The default adds no extra fields, and subclasses override it to append their own.
     */
    protected String toStringParams() {
        return "";
    }
}
