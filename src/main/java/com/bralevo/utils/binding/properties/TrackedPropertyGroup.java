/*
 * Combines several tracked properties into one derived property. Any tracked member's invalidation
 * invalidates this group, and the members stay reachable by a tag through getTracked. As in
 * TrackedProperty, trackStop and trackStart pause invalidation and replay at most one pending
 * invalidation.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class TrackedPropertyGroup<T> extends ObjectProperty<T> {
    private Map<Object, Property> propertyMap = new HashMap<>();
    private boolean track = true;
    private boolean needChange = false;

    public TrackedPropertyGroup() {
    }

    public TrackedPropertyGroup(Object bean, String name) {
        super(bean, name);
    }

    protected TrackedPropertyGroup<T> track(PropertyFactory factory, Iterable<Object> objects) {
        for (Object object : objects) {
            // Each object gets a fresh property from the factory, carrying this group's bean and
            // name. The object itself becomes the tag for getTracked.
            track(factory.create(getBean(), getName()), object);
        }
        return this;
    }

    protected TrackedPropertyGroup<T> track(PropertyFactory factory, Object... objects) {
        return track(factory, Arrays.asList(objects));
    }

    protected TrackedPropertyGroup<T> track(Property... props) {
        for (Property p : props) {
            // Each property is tagged by its own name, so two properties sharing a name leave only
            // the later one in the map.
            track(p, p.getName());
        }
        return this;
    }

    protected TrackedPropertyGroup<T> track(Property prop, Object tag) {
        prop.addListener(tracker);
        // A null tag keys the property by itself. A repeated tag replaces the map entry, but the
        // earlier property keeps the tracker and still invalidates the group.
        propertyMap.put((tag == null) ? prop : tag, prop);
        return this;
    }

    protected void trackStop() {
        this.track = false;
    }

    protected void trackStart() {
        this.track = true;
        if (needChange) {
            invalidate();
            needChange = false;
        }
    }

    /**
     * Returns null for a tag that was never tracked.
     */
    protected Property getTracked(Object tag) {
        return propertyMap.get(tag);
    }

    private InvalidationListener tracker = new InvalidationListener() {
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
