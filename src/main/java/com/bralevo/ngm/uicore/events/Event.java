/*
 * Carries an optional source object and a consumed flag that handlers set through consume; nothing
 * in this class ever clears the flag again.
 */
package com.bralevo.ngm.uicore.events;

/**
 * Base of every engine event: it carries the object it comes from and a consumed flag that
 * stops further dispatch once a handler has taken it.
 */
public class Event {

    /**
     * Null when the event is made with the no-argument constructor.
     */
    private Object source;
    private boolean consumed;

    public Event() {
    }

    public Event(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [source=" + source + "]";
    }
}
