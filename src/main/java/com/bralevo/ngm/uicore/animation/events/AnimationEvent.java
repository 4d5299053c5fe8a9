/*
 * Events for an animation's lifecycle, tagged by Type; each Type also keeps one prebuilt event
 * made without a source, so handlers needing only the type can share it instead of allocating.
 */
package com.bralevo.ngm.uicore.animation.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when an animation starts, ends or is canceled.
 */
public class AnimationEvent extends Event {

    public enum Type {
        START, STOP, CANCEL;

        /**
         * Built once per constant; every getInstance call returns this same object.
         */
        private final AnimationEvent instance = new AnimationEvent(this);

        /** A shared source-less event of this type. */
        public AnimationEvent getInstance() {
            return instance;
        }
    }

    private final Type type;

    public AnimationEvent(Type type) {
        this.type = type;
    }

    public AnimationEvent(Object source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AnimationEvent [type=" + type + ", source=" + getSource() + "]";
    }
}
