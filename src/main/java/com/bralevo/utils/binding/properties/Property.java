/*
 * A readable and writable property that can follow one observable value (bind, unbind, isBound) or
 * stay linked both ways with another property (bindBidirectional, unbindBidirectional).
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.WritableValue;

public interface Property<T> extends ReadOnlyProperty<T>, WritableValue<T> {
    void bind(ObservableValue<? extends T> property);

    boolean isBound();

    void unbind();

    void bindBidirectional(Property<T> property);

    void unbindBidirectional(Property<T> property);
}
