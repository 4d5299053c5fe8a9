/*
 * An interaction event tagged as entering, exiting or unknown, and copy keeps the pointer,
 * position and tag while replacing the source and time.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class HoverEvent extends InteractionEvent {
    Type type;

    public HoverEvent(Object source, double time, Pointer pointer, float x, float y, Type type) {
        super(source, time, pointer, x, y);
        // The field is set to UNKNOWN first and then setType stores the given value, so a null
        // argument still leaves it null.
        this.type = Type.UNKNOWN;
        setType(type);
    }

    /**
     * Shorthand that tags the event as UNKNOWN.
     */
    public HoverEvent(Object source, double time, Pointer pointer, float x, float y) {
        this(source, time, pointer, x, y, Type.UNKNOWN);
    }

    public InteractionEvent copy(Object source, double time) {
        return new HoverEvent(source, time, pointer(), x(), y(), type);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String toStringParams() {
        return "type=" + type;
    }

    public static enum Type {
        UNKNOWN, ENTER, EXIT;
    }
}
