/*
 * Derived property whose value is convert() applied to a source. An inner property is bound to the
 * source, and each time it receives a value it stores it and writes the converted result into this
 * property. Direct writes are refused, and isBound() always reports true.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.ObservableValue;

public abstract class PropertyConverter<I, O> extends ObjectProperty<O> implements Converter<I, O> {
    private HandledObjectProperty input = new HandledObjectProperty();

    public PropertyConverter(ObservableValue<? extends I> from) {
        // Binding copies the source's current value at once, so the converted value already exists
        // when construction ends.
        input.bind(from);
    }

    public void setValue(O value) {
        throw new IllegalStateException("Can't set value " + value + " to converting property " + this);
    }

    @Override
    public void unbind() {
        input.unbind();
    }

    @Override
    public boolean isBound() {
        return true;
    }

    private class HandledObjectProperty extends ObjectProperty<I> {
        @Override
        protected void setValue(I source, ObservableValue<? extends I> initiator) {
            super.setValue(source, initiator);
            // A null initiator gets through even though isBound() is true. The outer `observable`
            // field is never set, so ObjectProperty's check compares null with null.
            PropertyConverter.this.setValue(convert(source), null);
        }

    }
}
