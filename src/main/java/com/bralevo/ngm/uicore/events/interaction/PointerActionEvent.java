package com.bralevo.ngm.uicore.events.interaction;

public abstract class PointerActionEvent
        extends InteractionEvent {
    private int button;
    private float pressure;

    /**
     * Button and pressure are stored as given, never checked against the pointer kind.
     */
    protected PointerActionEvent(Object source, double time, Pointer pointer, float x, float y, int button, float pressure) {
        super(source, time, pointer, x, y);
        this.button = button;
        this.pressure = pressure;
    }

    /**
     * Works only for MOUSE pointer. Returns value:
     * <ul><li>0 - left button;</li>
     * 	   <li>1 - middle button; </li>
     * 	   <li>2 - right button</li></ul>
     */
    public int mouseButton() {
        return this.button;
    }

    /** @return pressure passed on creation */
    public float touchPressure() {
        return this.pressure;
    }

    /**
     * Both values are always printed, whichever pointer produced the event.
     */
    public String toStringParams() {
        return "button=" + mouseButton() + ", pressure=" + touchPressure();
    }
}
