/*
 * Invalidates itself whenever any of the observables passed to track is invalidated. Between
 * trackStop and trackStart, those events are only recorded, and trackStart then issues one
 * invalidation for however many events arrived. The same listener instance is attached to every
 * tracked source.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class TrackedProperty<T> extends ObjectProperty<T> {
    boolean track = true;
    boolean needChange = false;

    public TrackedProperty() {
    }

    public TrackedProperty(T initialValue) {
        super(initialValue);
    }

    public TrackedProperty(Object bean, String name) {
        super(bean, name);
    }

    public TrackedProperty(Object bean, String name, T initialValue) {
        super(bean, name, initialValue);
    }

    /**
     * Each source gets the shared tracker. Passing the same observable twice attaches it twice.
     */
    protected void track(Observable... props) {
        for (Observable p : props) {
            p.addListener(tracker);
        }
    }

    protected void trackStop() {
        this.track = false;
    }

    protected void trackStart() {
        this.track = true;
        // Any number of source changes while stopped collapse into this single invalidate. If
        // nothing changed while stopped, no invalidation is issued.
        if (needChange) {
            invalidate();
            needChange = false;
        }
    }

    InvalidationListener tracker = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            if (track) {
                invalidate();
            } else {
                needChange = true;
            }
        }
    };
}
