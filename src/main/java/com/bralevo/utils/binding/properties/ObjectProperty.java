/*
 * Generic property holding one value in `val`. setValue(value, initiator) refuses direct writes
 * while bound and stores through updateValue. It then reads the stored value back, so a subclass's
 * conversion decides whether anything changed. Only on a real change does it notify invalidation
 * listeners and then change listeners. Constructors store the initial value through updateValue,
 * so they fire nothing.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.reflection.Reflection;

public class ObjectProperty<T> extends AbstractProperty<T> {
    private T val;

    public ObjectProperty() {
    }

    public ObjectProperty(Object bean, String name, T initialValue) {
        super(bean, name);
        updateValue(initialValue);
    }

    public ObjectProperty(T value) {
        this(null, null, value);
    }

    public ObjectProperty(Object bean, String name) {
        super(bean, name);
    }

    public T getValue() {
        return value();
    }

    /**
     * Raw read of the stored value, bypassing any getValue override.
     */
    final protected T value() {
        return val;
    }

    /**
     * Hook for subclasses to convert a value before it is stored; it fires nothing by itself.
     */
    protected void updateValue(T value) {
        this.val = value;
    }

    @Override
    protected void setValue(T value, ObservableValue<? extends T> initiator) {
        // Only the bound source may write. For example, a plain setValue on a bound property
        // passes a null initiator, which differs from the source, and throws.
        if (isBound() && initiator != observable) {
            throw new IllegalStateException("Can't set value " + value + " to bounded property " + this);
        }
        final T oldValue = value();
        updateValue(value);
        // Read back, since updateValue may have stored something other than the argument.
        final T newValue = value();
        if (!equalsVal(oldValue, newValue)) {
            // Invalidation listeners run before change listeners get the old and new values.
            invalidate();
            fireChange(oldValue, value());
        }
    }

    protected boolean equalsVal(T oldValue, T newValue) {
        // Null-safe equality; two nulls count as equal.
        return oldValue == null ? newValue == null : oldValue.equals(newValue);
    }

    @Override
    public String toString() {
        return Reflection.simpleName(getClass()) + " {name: " + getName() + ", bean:" + getBean() + ", value:" + value() + "}";
    }
}
