/*
 * A mouse event that also records whether focus is held, and copy carries the flag over.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class MouseFocusEvent extends MouseEvent {
    /**
     * This flag is not checked by equals or hashCode.
     */
    private boolean isInFocus;

    public MouseFocusEvent(Object source, double time, Pointer pointer, float x, float y, boolean isInFocus) {
        super(source, time, pointer, x, y);
        this.isInFocus = isInFocus;
    }

    public boolean isInFocus() {
        return this.isInFocus;
    }

    public InteractionEvent copy(Object source, double time) {
        return new MouseFocusEvent(source, time, pointer(), x(), y(), this.isInFocus);
    }
}
