/*
 * Base for properties that carry an optional bean and name, keep change listeners through
 * PropertyHelper, and support two kinds of binding. bind copies a source's value, then listens for
 * its invalidation and pushes each new value through setValue(value, initiator) with the source as
 * initiator. bindBidirectional copies the partner's value into this property and registers one
 * shared listener on both properties, which copies whichever side changed onto the other.
 * Subclasses supply the storing setValue(value, initiator).
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.Objects;

public abstract class AbstractProperty<T> extends ObservableBase implements Property<T> {
    private String name;
    private Object bean;
    /**
     * Source of the one-way binding; being non-null is what isBound() reports.
     */
    protected ObservableValue<? extends T> observable;
    /**
     * Partner of the bidirectional binding; it is set and cleared together with
     * `listenerBidirectional`.
     */
    protected Property<T> property;
    protected InvalidationListener<ObservableValue<? extends T>> listener;
    protected InvalidationListener<ObservableValue<? extends T>> listenerBidirectional;

    protected AbstractProperty() {
    }

    protected AbstractProperty(Object bean) {
        setBean(bean);
    }

    protected AbstractProperty(Object bean, String name) {
        this(bean);
        setName(name);
    }

    public String getName() {
        return name;
    }

    public Object getBean() {
        return bean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    @Override
    public void addListener(ChangeListener<? super T> l) {
        helper = PropertyHelper.addListener(helper, l);
    }

    @Override
    public void removeListener(ChangeListener<? super T> l) {
        helper = PropertyHelper.removeListener(helper, l);
    }

    @Override
    public void setValue(T value) {
        setValue(value, null);
    }

    /**
     * `initiator` is the observable that caused the update, or null for a direct call.
     */
    protected abstract void setValue(T value, ObservableValue<? extends T> initiator);

    @Override
    public void bind(ObservableValue<? extends T> newObservable) {
        Objects.requireNonNull(newObservable, "Cannot bind to null");

        // Binding again to the current source does nothing.
        if (newObservable == observable) return;

        // unbind() clears `observable` first, so the value copy below runs while not bound and
        // passes a subclass's bound-write check. The new source is stored only after the listener
        // is registered.
        unbind();
        setValue(newObservable.getValue());
        newObservable.addListener(listener = createListener());
        observable = newObservable;
    }

    @Override
    public void unbind() {
        if (isBound()) {
            observable.removeListener(listener);
            observable = null;
        }
    }

    @Override
    public boolean isBound() {
        return observable != null;
    }

    @Override
    public void bindBidirectional(Property<T> other) {
        Objects.requireNonNull(other, "Cannot bind to null");

        if (other.equals(property)) return;

        // Any existing bidirectional link is dropped first; when none exists, this does nothing.
        unbindBidirectional(property);

        // This property takes the partner's value, not the other way round.
        setValue(other.getValue());
        addListener(listenerBidirectional = createBidirectionalListener(this, other));
        other.addListener(listenerBidirectional);
        property = other;
    }

    @Override
    public void unbindBidirectional(Property<T> other) {
        final InvalidationListener<ObservableValue<? extends T>> listen = listenerBidirectional;
        if (listen != null) {
            removeListener(listen);
            other.removeListener(listenerBidirectional);
            listenerBidirectional = null;
            property = null;
        }
    }

    protected InvalidationListener<ObservableValue<? extends T>> createListener() {
        return new InvalidationListener<ObservableValue<? extends T>>() {
            public void invalidated(ObservableValue<? extends T> o) {
                // Passing the source as initiator lets a bound property accept the update.
                setValue(o.getValue(), o);
            }
        };
    }

    protected InvalidationListener<ObservableValue<? extends T>> createBidirectionalListener(
            final Property<T> first, final Property<T> second) {
        return new InvalidationListener<ObservableValue<? extends T>>() {
            final Property<T> property1 = first;
            final Property<T> property2 = second;
            boolean updating = false;

            public void invalidated(ObservableValue<? extends T> o) {
                // Setting the second property invalidates it, which calls this same shared
                // listener again. The flag ends that echo. For example, A changes, the listener
                // sets B, B invalidates, and the listener sees `updating` set and returns.
                if (updating) return;
                try {
                    updating = true;
                    if (o == property1) property2.setValue(o.getValue());
                    else property1.setValue(o.getValue());
                } finally {
                    updating = false;
                }
            }
        };
    }

    protected void fireChange(T oldValue, T newValue) {
        PropertyHelper.fireChange(helper, this, oldValue, newValue);
    }
}
